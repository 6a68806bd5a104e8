/*
 * Wraps a running background task so it can be stopped through the Cancellable interface; cancel()
 * forwards directly to the task.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * 简述：兴趣标签任务回调
 * 
 */
final class InterestLabelTaskCallback implements Cancellable {
	final InterestLableActivity activity;
	final android.toolkit.task.BackgroundTask task;

	InterestLabelTaskCallback(InterestLableActivity parent, android.toolkit.task.BackgroundTask task) {
		this.activity = parent;
		this.task = task;
	}

	// 取消任务
	@Override
	public final void cancel() {
		this.task.cancel();
	}
}
