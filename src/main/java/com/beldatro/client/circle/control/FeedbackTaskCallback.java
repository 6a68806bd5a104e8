package com.beldatro.client.circle.control;

import com.beldatro.Cancellable;

/**
 * Cancellable that forwards cancel() to e() on the held task.
 */
final class FeedbackTaskCallback implements Cancellable {

    final FeedbackActivity activity;

    final android.a.a.a task;

    FeedbackTaskCallback(FeedbackActivity feedbackactivity, android.a.a.a backgroundtask) {
        super();
        activity = feedbackactivity;
        task = backgroundtask;
    }

    public final void cancel() {
        task.e();
    }
}
