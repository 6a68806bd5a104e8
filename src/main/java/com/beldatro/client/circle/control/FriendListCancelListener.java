/*
 * Cancellable that stops the wrapped member-list task for CircleGiveActivity; cancel() does not
 * read the activity field.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

final class FriendListCancelListener implements Cancellable {
    final android.toolkit.task.BackgroundTask task;

    final CircleGiveActivity activity;

    FriendListCancelListener(CircleGiveActivity cga, android.toolkit.task.BackgroundTask bt) {
	activity = cga;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.cancel();
    }
}
