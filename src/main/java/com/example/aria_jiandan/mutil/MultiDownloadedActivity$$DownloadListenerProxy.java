/*
 * Maps single-file DownloadTask events onto a MultiDownloadedActivity: onPre and onWait keep their
 * names, and the others go to task-prefixed methods. setListener stores the activity once, and all
 * nine callbacks use it. Any of them throws NullPointerException if an event comes before that
 * call.
 */
package com.example.aria_jiandan.mutil;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class MultiDownloadedActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private MultiDownloadedActivity obj;

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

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
    // Failure details in e are discarded; only the task is handed on.
    obj.taskFail(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.taskRunning(task);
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
    this.obj = (MultiDownloadedActivity) obj;
  }
}
