package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * A cancel request is forwarded to the wrapped task's cancel().
 */
final class ResetPwdCallback implements Cancellable {

	final ResetPwdActivity activity;
	final android.toolkit.task.BackgroundTask task;

	ResetPwdCallback(ResetPwdActivity activity, android.toolkit.task.BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.cancel();
	}
}
