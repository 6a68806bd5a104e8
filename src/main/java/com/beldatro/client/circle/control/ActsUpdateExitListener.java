/*
 * Closes the update activity on a dialog press and swaps in the slide-right in and out animations.
 * overridePendingTransition must follow finish to affect this exit.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.R;

final class ActsUpdateExitListener implements
    android.content.DialogInterface.OnClickListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateExitListener(CircleActsUpdateActivity updateActivity) {
    activity = updateActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
  }
}
