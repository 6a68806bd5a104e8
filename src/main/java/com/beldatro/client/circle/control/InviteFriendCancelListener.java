/*
 * Cancellable that stops the wrapped friend-invite BackgroundTask for CircleInviteActivity;
 * cancel() does not read the activity field.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

final class InviteFriendCancelListener implements Cancellable {
    final android.toolkit.task.BackgroundTask task;

    final CircleInviteActivity activity;

    InviteFriendCancelListener(CircleInviteActivity cia, android.toolkit.task.BackgroundTask bt) {
	activity = cia;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.cancel();
    }
}
