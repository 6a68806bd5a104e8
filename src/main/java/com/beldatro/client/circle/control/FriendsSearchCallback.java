package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * A Cancellable wrapper that forwards cancel() to task.e() on the search task it holds.
 */
final class FriendsSearchCallback implements Cancellable {
    final FriendsSearchActivity activity;
    final android.a.a.a task;

    FriendsSearchCallback(FriendsSearchActivity activity, android.a.a.a task) {
        this.activity = activity;
        this.task=task;
    }

    @Override
    public final void cancel() {
        task.e();
    }
}
