/*
 * Wraps one BackgroundTask for FriendInfoActivity as a Cancellable. The activity reference is
 * stored, but only the task is cancelled.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * Cancellable that forwards cancel() to cancel() on the held task.
 */
final class FriendInfoLoadCallback implements Cancellable {

    final FriendInfoActivity activity;

    final android.toolkit.task.BackgroundTask task;

    FriendInfoLoadCallback(FriendInfoActivity friendinfoactivity, android.toolkit.task.BackgroundTask backgroundtask) {
        super();
        activity = friendinfoactivity;
        task = backgroundtask;
    }

    public final void cancel() {
        task.cancel();
    }
}
