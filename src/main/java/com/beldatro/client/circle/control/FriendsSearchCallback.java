package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * A Cancellable wrapper that forwards cancel() to task.cancel() on the search task it holds.
 */
final class FriendsSearchCallback implements Cancellable {
    final FriendsSearchActivity activity;
    final android.toolkit.task.BackgroundTask task;

    FriendsSearchCallback(FriendsSearchActivity activity, android.toolkit.task.BackgroundTask task) {
        this.activity = activity;
        this.task=task;
    }

    @Override
    public final void cancel() {
        task.cancel();
    }
}
