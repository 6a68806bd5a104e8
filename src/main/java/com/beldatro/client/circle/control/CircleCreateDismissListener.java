/*
 * Finishes CircleCreateActivity as soon as its PopupWindow is dismissed, so closing the popup
 * closes the screen.
 */
package com.beldatro.client.circle.control;

import android.widget.PopupWindow;

final class CircleCreateDismissListener implements PopupWindow.OnDismissListener {

  final CircleCreateActivity activity;

  CircleCreateDismissListener(CircleCreateActivity createActivity) {
    activity = createActivity;
  }

  @Override
  public final void onDismiss() {
    activity.finish();
  }

}
