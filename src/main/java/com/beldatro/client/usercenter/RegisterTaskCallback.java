package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

/**
 * 注册回掉
 */
final class RegisterTaskCallback implements  Cancellable {

    final RegisterActivity activity;
    final android.a.a.a task;

    RegisterTaskCallback(RegisterActivity articleactivity, android.a.a.a backgroundtask) {
        activity = articleactivity;
        task = backgroundtask;
    }

    /**
     * Cancellation goes to the wrapped task's e(); the activity is only held.
     */
    @Override
    public final void cancel() {
        task.e();
    }
}
