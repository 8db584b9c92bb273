/*
 * Forwards DownloadGroupTask events to a MultiTaskActivity once setListener has stored it. onPre
 * and onTaskRunning are not overridden here, so those events get only NormalTaskListener's own
 * behaviour. Completion goes to taskComplete instead of a group-prefixed method.
 */
package com.example.aria_jiandan.mutil;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadGroupTask;

public final class MultiTaskActivity$$DownloadGroupListenerProxy extends NormalTaskListener<DownloadGroupTask> {
  /**
   * Set only by setListener; null before that.
   */
  private MultiTaskActivity obj;

  @Override
  public void onTaskResume(DownloadGroupTask task) {
    obj.groupTaskResume(task);
  }

  @Override
  public void onTaskFail(DownloadGroupTask task, Exception e) {
    // The exception is dropped; groupTaskFail gets the task alone.
    obj.groupTaskFail(task);
  }

  @Override
  public void onTaskStart(DownloadGroupTask task) {
    obj.groupTaskStart(task);
  }

  @Override
  public void onTaskComplete(DownloadGroupTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskStop(DownloadGroupTask task) {
    obj.groupTaskStop(task);
  }

  @Override
  public void onWait(DownloadGroupTask task) {
    obj.groupTaskWait(task);
  }

  @Override
  public void onTaskCancel(DownloadGroupTask task) {
    obj.groupTaskCancel(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (MultiTaskActivity) obj;
  }
}
