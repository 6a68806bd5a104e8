package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * Cancellable that forwards cancel() to e() on the held task.
 */
final class FriendInfoLoadCallback implements Cancellable {

    final FriendInfoActivity activity;

    final android.a.a.a task;

    FriendInfoLoadCallback(FriendInfoActivity friendinfoactivity, android.a.a.a backgroundtask) {
        super();
        activity = friendinfoactivity;
        task = backgroundtask;
    }

    public final void cancel() {
        task.e();
    }
}
