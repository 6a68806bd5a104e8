package com.beldatro.client.circle;

import com.beldatro.Cancellable;

/**
 * A Cancellable whose cancel calls cancel() on the task it was built with.
 */
final class JoinCircleCallback implements Cancellable {
    JoinCircleCallback(CircleInfoActivity activity, android.toolkit.task.BackgroundTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void cancel() {
        task.cancel();
    }

    final CircleInfoActivity activity;
    final android.toolkit.task.BackgroundTask task;
}
