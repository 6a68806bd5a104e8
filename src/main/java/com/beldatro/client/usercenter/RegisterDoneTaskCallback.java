package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

/**
 * Lets the wrapped registration task be cancelled.
 */
final class RegisterDoneTaskCallback implements  Cancellable {

    final android.a.a.a task;

    final RegisterDoneActivity activity;

    RegisterDoneTaskCallback(RegisterDoneActivity activity, android.a.a.a backgroundtask) {
        this.activity = activity;
        task = backgroundtask;
    }

    @Override
    public final void cancel() {
        // Cancelling simply calls the task's e().
        task.e();
    }
}
