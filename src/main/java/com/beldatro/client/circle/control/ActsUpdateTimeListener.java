/*
 * Stores each TimePicker change in the activity's hour and minute fields, which the dialog
 * handlers combine with year, month and day.
 */
package com.beldatro.client.circle.control;

import android.widget.TimePicker;

final class ActsUpdateTimeListener implements TimePicker.OnTimeChangedListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateTimeListener(CircleActsUpdateActivity circleactsupdateactivity) {
    activity = circleactsupdateactivity;
  }

  @Override
  public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
    (activity).hour = hour;
    (activity).minute = minute;
  }

}
