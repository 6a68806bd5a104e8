/*
 * Wraps the signature save task as a Cancellable so that cancelling reaches the task; the activity
 * reference is kept but not used by cancel.
 */
package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

final class SignatureTaskCallback implements  Cancellable {

    final android.toolkit.task.BackgroundTask task;

    final UserSignatureActivity activity;

    SignatureTaskCallback(UserSignatureActivity activity, android.toolkit.task.BackgroundTask t) {
        this.activity = activity;
        task = t;
    }

    @Override
    public final void cancel() {
        // Cancelling simply calls the task's cancel().
        task.cancel();
    }
}
