/*
 * Stores the details activity for a dialog button whose onClick has no body, so a press leaves the
 * activity unchanged.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class CircleActsNoOpListener implements
    android.content.DialogInterface.OnClickListener {

  final CircleActsDetailsActivity activity;

  CircleActsNoOpListener(CircleActsDetailsActivity detailsActivity) {
    activity = detailsActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
