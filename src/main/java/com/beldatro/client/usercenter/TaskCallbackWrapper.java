package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

/**
 * Adapts a task to Cancellable; cancel() only forwards to the task's cancel().
 */
final class TaskCallbackWrapper implements Cancellable {
	final UserInfoActivity activity;
	
	final android.toolkit.task.BackgroundTask task;
	
	TaskCallbackWrapper(UserInfoActivity activity, android.toolkit.task.BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}
	
	@Override
	public final void cancel() {
		task.cancel();
	}
}
