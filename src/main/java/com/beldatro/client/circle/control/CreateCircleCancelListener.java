/*
 * Cancellable that stops the wrapped circle-creation BackgroundTask; cancel() calls only
 * task.cancel() and does not read the activity field.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

final class CreateCircleCancelListener implements Cancellable {
    final android.toolkit.task.BackgroundTask task;

    final CircleCreateActivity activity;

    CreateCircleCancelListener(CircleCreateActivity cca, android.toolkit.task.BackgroundTask bt) {
	activity = cca;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.cancel();
    }
}
