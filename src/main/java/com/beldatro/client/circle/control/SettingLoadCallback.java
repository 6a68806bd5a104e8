package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * A cancel request is forwarded to the wrapped task's cancel().
 */
final class SettingLoadCallback implements Cancellable {
	final SettingActivity activity;
	final android.toolkit.task.BackgroundTask task;

	SettingLoadCallback(SettingActivity activity, android.toolkit.task.BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.cancel();
	}
}
