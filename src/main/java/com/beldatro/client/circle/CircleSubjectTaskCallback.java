/*
 * Cancellable handle that lets CircleSubjectActivity stop a running BackgroundTask. cancel
 * forwards to the wrapped task, and the activity reference is only stored.
 */
package com.beldatro.client.circle;

import android.toolkit.task.BackgroundTask;

import com.beldatro.Cancellable;

final class CircleSubjectTaskCallback implements Cancellable {

	final CircleSubjectActivity activity;
	final BackgroundTask task;
	
	CircleSubjectTaskCallback(CircleSubjectActivity activity, BackgroundTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void cancel() {
		task.cancel();
	}

}
