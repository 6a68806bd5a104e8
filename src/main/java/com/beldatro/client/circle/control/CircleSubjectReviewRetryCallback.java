/*
 * Wraps a background task for the review screen so a retry prompt can cancel it; cancel forwards
 * directly to the task.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;

import com.beldatro.Cancellable;

final class CircleSubjectReviewRetryCallback implements Cancellable {

	final CircleSubjectReviewActivity activity;

	final BackgroundTask task;

	CircleSubjectReviewRetryCallback(final CircleSubjectReviewActivity activity,
			final BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.cancel();

	}

}
