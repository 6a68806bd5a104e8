/*
 * Wraps a search task so a retry prompt can cancel it; cancel forwards to the task's own cancel.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;

import com.beldatro.Cancellable;

final class CircleSearchRetryCallback implements Cancellable {

	final CircleSearchActivity activity;

	final BackgroundTask task;

	CircleSearchRetryCallback(final CircleSearchActivity activity,
			final BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.cancel();
	}

}
