/*
 * Cancellable that stops the wrapped member-list task for CircleMbActivity; cancel() does not read
 * the activity field.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

final class MemberListCancelListener implements Cancellable {
    final android.toolkit.task.BackgroundTask task;

    final CircleMbActivity activity;

    MemberListCancelListener(CircleMbActivity cma, android.toolkit.task.BackgroundTask bt) {
	activity = cma;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.cancel();
    }
}
