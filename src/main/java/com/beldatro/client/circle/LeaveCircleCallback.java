package com.beldatro.client.circle;

import com.beldatro.Cancellable;

/**
 * A Cancellable whose cancel calls e() on the task it was built with.
 */
final class LeaveCircleCallback implements Cancellable {
    LeaveCircleCallback(CircleInfoActivity activity, android.a.a.a task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void cancel() {
        task.e();
    }

    final CircleInfoActivity activity;
    final android.a.a.a task;
}
