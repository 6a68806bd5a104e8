package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

/**
 * Adapts a task to Cancellable; cancel() only forwards to the task's e().
 */
final class TaskCallbackWrapper implements Cancellable {
	final UserInfoActivity activity;
	
	final android.a.a.a task;
	
	TaskCallbackWrapper(UserInfoActivity activity, android.a.a.a task) {
		this.activity = activity;
		this.task = task;
	}
	
	@Override
	public final void cancel() {
		task.e();
	}
}
