package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * Forwards cancel() to the friend list task given at construction.
 */
final class FriendListCancelListener implements Cancellable {
    final android.a.a.a task;

    final CircleGiveActivity activity;

    FriendListCancelListener(CircleGiveActivity cga, android.a.a.a bt) {
	activity = cga;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.e();
    }
}
