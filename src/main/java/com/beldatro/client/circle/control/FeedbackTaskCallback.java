/*
 * Pairs FeedbackActivity with one BackgroundTask so the task can be handled as a Cancellable. The
 * activity is stored, but cancel() acts only on the task.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * Cancellable that forwards cancel() to cancel() on the held task.
 */
final class FeedbackTaskCallback implements Cancellable {

    final FeedbackActivity activity;

    final android.toolkit.task.BackgroundTask task;

    FeedbackTaskCallback(FeedbackActivity feedbackactivity, android.toolkit.task.BackgroundTask backgroundtask) {
        super();
        activity = feedbackactivity;
        task = backgroundtask;
    }

    public final void cancel() {
        task.cancel();
    }
}
