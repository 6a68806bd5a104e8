/*
 * Cancellable that stops the wrapped circle-edit BackgroundTask; cancel() calls only task.cancel()
 * and does not read the activity field.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

final class EditCircleCancelListener implements Cancellable {
    final android.toolkit.task.BackgroundTask task;

    final CircleCreateActivity activity;

    EditCircleCancelListener(CircleCreateActivity ca, android.toolkit.task.BackgroundTask bt) {
	activity = ca;
	task = bt;
    }

    @Override
    public final void cancel() {
	task.cancel();
    }
}
