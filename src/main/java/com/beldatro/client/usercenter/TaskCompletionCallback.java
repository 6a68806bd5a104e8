package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

/**
 * Lets the wrapped user-info task be cancelled.
 */
final class TaskCompletionCallback implements  Cancellable {

    final android.a.a.a task;

    final UserInfoEditActivity activity;

    TaskCompletionCallback(UserInfoEditActivity activity, android.a.a.a t) {
        this.activity = activity;
        task = t;
    }

    @Override
    public final void cancel() {
        // Cancelling simply calls the task's e().
        task.e();
    }
}
