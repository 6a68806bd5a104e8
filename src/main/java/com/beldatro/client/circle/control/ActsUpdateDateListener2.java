/*
 * Mirrors DatePicker changes into the activity's shared year, month and day fields. The month
 * stays zero-based, so readers add 1 before formatting.
 */
package com.beldatro.client.circle.control;

import android.widget.DatePicker;

final class ActsUpdateDateListener2 implements DatePicker.OnDateChangedListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateDateListener2(CircleActsUpdateActivity updateActivity) {
    activity = updateActivity;
  }

  @Override
  public final void onDateChanged(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    (activity).year = year;
    (activity).month = monthOfYear;
    (activity).day = dayOfMonth;
  }
}
