/*
 * Cancellable that stops the wrapped ownership-transfer task for CircleGiveActivity; cancel() does
 * not read the activity field.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

final class TransferCancelListener implements Cancellable {
    final android.toolkit.task.BackgroundTask task;

    final CircleGiveActivity activity;

    TransferCancelListener(CircleGiveActivity cga, android.toolkit.task.BackgroundTask bt) {
	activity = cga;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.cancel();
    }
}
