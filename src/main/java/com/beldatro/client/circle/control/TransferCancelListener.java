package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * Forwards cancel() to the transfer task given at construction.
 */
final class TransferCancelListener implements Cancellable {
    final android.a.a.a task;

    final CircleGiveActivity activity;

    TransferCancelListener(CircleGiveActivity cga, android.a.a.a bt) {
	activity = cga;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.e();
    }
}
