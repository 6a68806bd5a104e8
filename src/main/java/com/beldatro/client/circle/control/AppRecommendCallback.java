package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;

import com.beldatro.Cancellable;

/**
 * Wraps a BackgroundTask as a Cancellable: cancel() forwards to the task's own cancel. The
 * AppRecommendActivity reference is only stored.
 */
final class AppRecommendCallback implements Cancellable {
  final AppRecommendActivity activity;
  final BackgroundTask presenter;

  AppRecommendCallback(AppRecommendActivity activity1, BackgroundTask task) {
    activity = activity1;
    presenter = task;
  }

  @Override
  public final void cancel() {
    presenter.cancel();
  }
}
