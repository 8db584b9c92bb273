/*
 * Relays seven DownloadTask events to the MultiTaskActivity set through setListener. onPre and
 * onTaskRunning have no override here, so this class forwards no onTaskRunning call to the
 * activity. The wait event goes to taskWait rather than onWait.
 */
package com.example.aria_jiandan.mutil;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class MultiTaskActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private MultiTaskActivity obj;

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // Only the task is forwarded; e is not passed to taskFail.
    obj.taskFail(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    obj.taskWait(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    obj.taskResume(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (MultiTaskActivity) obj;
  }
}
