package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * A cancel request is forwarded to the wrapped task's e().
 */
final class SettingLoadCallback implements Cancellable {
	final SettingActivity activity;
	final android.a.a.a task;

	SettingLoadCallback(SettingActivity activity, android.a.a.a task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.e();
	}
}
