/*
 * Wraps the join task so a retry prompt can cancel it; cancel forwards straight to that background
 * task's own cancel.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;

import com.beldatro.Cancellable;

final class CircleSubjectReviewJoinRetryCallback implements Cancellable {

	final CircleSubjectReviewActivity activity;

	final BackgroundTask task;

	CircleSubjectReviewJoinRetryCallback(final CircleSubjectReviewActivity activity,
			final BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.cancel();
	}

}
