package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

// Stand-in for Aria 3.8.10's NormalTaskListener, which the served 3.8.16 renamed to
// AptNormalTaskListener; lets the generated $$...ListenerProxy classes work with 3.8.16.
public abstract class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
