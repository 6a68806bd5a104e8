/*
 * Wraps the profile-edit background task as a Cancellable so that cancelling reaches it; the
 * activity is held but cancel does not use it.
 */
package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

final class TaskCompletionCallback implements  Cancellable {

    final android.toolkit.task.BackgroundTask task;

    final UserInfoEditActivity activity;

    TaskCompletionCallback(UserInfoEditActivity activity, android.toolkit.task.BackgroundTask t) {
        this.activity = activity;
        task = t;
    }

    @Override
    public final void cancel() {
        // Cancelling simply calls the task's cancel().
        task.cancel();
    }
}
