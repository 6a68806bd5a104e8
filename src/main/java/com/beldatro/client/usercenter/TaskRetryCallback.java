package com.beldatro.client.usercenter;

import com.beldatro.Cancellable;

final class TaskRetryCallback implements Cancellable {
    final UserGiftActivity activity;
    final android.a.a.a task;

    TaskRetryCallback(UserGiftActivity activity2, android.a.a.a task2) {
        this.activity = activity2;
        this.task = task2;
    }

    @Override
    public void cancel() {
        task.e();
    }
}
