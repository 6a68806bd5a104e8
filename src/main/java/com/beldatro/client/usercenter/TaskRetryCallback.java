package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

final class TaskRetryCallback implements Cancellable {
    final UserGiftActivity activity;
    final android.toolkit.task.BackgroundTask task;

    TaskRetryCallback(UserGiftActivity activity2, android.toolkit.task.BackgroundTask task2) {
        this.activity = activity2;
        this.task = task2;
    }

    @Override
    public void cancel() {
        task.cancel();
    }
}
