package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

/**
 * 注册回掉
 */
final class RegisterTaskCallback implements  Cancellable {

    final RegisterActivity activity;
    final android.toolkit.task.BackgroundTask task;

    RegisterTaskCallback(RegisterActivity articleactivity, android.toolkit.task.BackgroundTask backgroundtask) {
        activity = articleactivity;
        task = backgroundtask;
    }

    /**
     * Cancellation goes to the wrapped task's cancel(); the activity is only held.
     */
    @Override
    public final void cancel() {
        task.cancel();
    }
}
