/*
 * Adapts a background task to the Cancellable interface: cancel() forwards to task.cancel(), and
 * the activity field is never read.
 */
package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

final class TaskRetryCallback implements Cancellable {
    final UserGiftActivity activity;
    final android.toolkit.task.BackgroundTask task;

    TaskRetryCallback(UserGiftActivity activity, android.toolkit.task.BackgroundTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void cancel() {
        task.cancel();
    }
}
