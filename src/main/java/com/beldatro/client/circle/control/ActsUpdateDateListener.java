/*
 * Copies each DatePicker change into the update activity's shared year, month and day fields,
 * which the dialog handlers later read to build and check a date. The month is stored zero-based,
 * as DatePicker reports it.
 */
package com.beldatro.client.circle.control;

import android.widget.DatePicker;

final class ActsUpdateDateListener implements DatePicker.OnDateChangedListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateDateListener(CircleActsUpdateActivity circleactsupdateactivity) {
    activity = circleactsupdateactivity;
  }

  @Override
  public final void onDateChanged(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    ((CircleActsUpdateActivity) activity).year = year;
    ((CircleActsUpdateActivity) activity).month = monthOfYear;
    ((CircleActsUpdateActivity) activity).day = dayOfMonth;
  }
}
