package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

/**
 * Lets the wrapped signature task be cancelled.
 */
final class SignatureTaskCallback implements  Cancellable {

    final android.a.a.a task;

    final UserSignatureActivity activity;

    SignatureTaskCallback(UserSignatureActivity activity, android.a.a.a t) {
        this.activity = activity;
        task = t;
    }

    @Override
    public final void cancel() {
        // Cancelling simply calls the task's e().
        task.e();
    }
}
