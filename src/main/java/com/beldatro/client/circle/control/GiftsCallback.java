package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * A Cancellable wrapper forwarding cancel() to task.e() on the held gift task.
 */
final class GiftsCallback implements Cancellable {
    final GiftsActivity activity;
    final android.a.a.a task;

    GiftsCallback(GiftsActivity activity, android.a.a.a task) {
        this.activity = activity;
        this.task=task;
    }
    @Override
    public final void cancel() {
        task.e();
    }
}
