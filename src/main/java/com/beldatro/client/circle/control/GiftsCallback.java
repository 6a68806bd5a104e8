package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * A Cancellable wrapper forwarding cancel() to task.cancel() on the held gift task.
 */
final class GiftsCallback implements Cancellable {
    final GiftsActivity activity;
    final android.toolkit.task.BackgroundTask task;

    GiftsCallback(GiftsActivity activity, android.toolkit.task.BackgroundTask task) {
        this.activity = activity;
        this.task=task;
    }
    @Override
    public final void cancel() {
        task.cancel();
    }
}
