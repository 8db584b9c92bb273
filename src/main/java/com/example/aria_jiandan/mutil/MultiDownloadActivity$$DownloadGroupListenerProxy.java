/*
 * Relays group-download lifecycle callbacks for DownloadGroupTask to a MultiDownloadActivity, one
 * activity method per event, with no logic of its own. setListener stores the target, and it has
 * to run before any event arrives, because each callback dereferences obj directly.
 */
package com.example.aria_jiandan.mutil;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadGroupTask;

public final class MultiDownloadActivity$$DownloadGroupListenerProxy extends NormalTaskListener<DownloadGroupTask> {
  /**
   * Null until setListener runs; it holds the single receiver for every callback below.
   */
  private MultiDownloadActivity obj;

  @Override
  public void onPre(DownloadGroupTask task) {
    obj.onGroupPre(task);
  }

  @Override
  public void onTaskResume(DownloadGroupTask task) {
    obj.groupTaskResume(task);
  }

  @Override
  public void onTaskRunning(DownloadGroupTask task) {
    obj.groupTaskRunning(task);
  }

  @Override
  public void onTaskFail(DownloadGroupTask task, Exception e) {
    // The exception is not passed on; the activity sees only the task.
    obj.groupTaskFail(task);
  }

  @Override
  public void onTaskStart(DownloadGroupTask task) {
    obj.groupTaskStart(task);
  }

  @Override
  public void onTaskComplete(DownloadGroupTask task) {
    obj.groupTaskComplete(task);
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
    this.obj = (MultiDownloadActivity) obj;
  }
}
