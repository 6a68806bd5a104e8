/*
 * Stores a CircleActsUpdateActivity reference; the onClick callback is empty, so the dialog click
 * alters nothing in the activity.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class ActsUpdateNoOpListener4 implements
    android.content.DialogInterface.OnClickListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateNoOpListener4(CircleActsUpdateActivity updateActivity) {
    activity = updateActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
