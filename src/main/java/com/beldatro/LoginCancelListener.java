/*
 * Passes the loading view's cancel callback on to the login task, which clears its running flag.
 */
package com.beldatro;

import android.toolkit.task.BackgroundTask;

final class LoginCancelListener implements Cancellable {

	final LoginActivity activity;
	final BackgroundTask task;

	LoginCancelListener(LoginActivity activity, BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.cancel();
	}
}
