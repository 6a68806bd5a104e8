/*
 * Validates and applies an end time chosen in the update activity's pickers. onClick rebuilds the
 * picked moment from the activity's shared year, month, day, hour and minute fields, which the
 * picker change listeners fill. It compares that moment with the parsed start-time text and writes
 * endTimeTv only when the pick is strictly later; otherwise a toast explains the rejection.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Date;

import com.beldatro.Tools.DateUtils;

final class ActsUpdateDeadlineListener implements
    android.content.DialogInterface.OnClickListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateDeadlineListener(CircleActsUpdateActivity updateActivity) {
    activity = updateActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.datePicker.clearFocus();
    activity.timePicker.clearFocus();
    // The start text is compared with the empty string; on a match, only a toast asking for the
    // start time is shown.
    if ("".equals(activity.startTimeTv.getText())) {
      Toast.makeText(
          activity.getApplicationContext(), "请先设置活动开始时间",
          0).show();
    } else {
      try {
        // The month is stored zero-based, so 1 is added: a picker month of 0 is written as 1 in
        // the parsed string.
        Date date = activity.dateFormat.parse(activity.year + "-"
            + (activity.month + 1) + "-" + activity.day + " "
            + activity.hour + ":" + activity.minute);
        Date startTime = activity.dateFormat.parse(activity.startTimeTv
            .getText().toString());
        // before() is false for equal instants, so an end equal to the start is rejected as well
        // as an earlier one.
        if (!startTime.before(date)) {
          Toast.makeText(
              activity.getApplicationContext(),
              "活动结束时间必须大于活动开始时间,请重新设置",
              0).show();
        } else {
          activity.endTimeTv.setText(((CircleActsUpdateActivity) (activity)).dateFormat.format(DateUtils.buildDate(
              ((CircleActsUpdateActivity) (activity)).year,
              ((CircleActsUpdateActivity) (activity)).month + 1,
              ((CircleActsUpdateActivity) (activity)).day,
              ((CircleActsUpdateActivity) (activity)).hour,
              ((CircleActsUpdateActivity) (activity)).minute)));
        }
      } catch (ParseException e) {
        // A parse failure only prints the stack trace, and endTimeTv keeps its old text.
        e.printStackTrace();
      }
    }
  }

}
