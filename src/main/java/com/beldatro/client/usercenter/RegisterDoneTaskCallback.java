/*
 * Exposes a registration-finish background task through the Cancellable interface; cancel goes
 * straight to the task, and the activity reference is held but not read here.
 */
package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

final class RegisterDoneTaskCallback implements  Cancellable {

    final android.toolkit.task.BackgroundTask task;

    final RegisterDoneActivity activity;

    RegisterDoneTaskCallback(RegisterDoneActivity activity, android.toolkit.task.BackgroundTask backgroundtask) {
        this.activity = activity;
        task = backgroundtask;
    }

    @Override
    public final void cancel() {
        // Cancelling simply calls the task's cancel().
        task.cancel();
    }
}
