/*
 * Validates the time shown in applyEndTimeTv against the start time. onClick rebuilds the picked
 * moment from the activity's shared date and time fields, which the picker listeners fill, and
 * parses the start-time text with the same dateFormat. It then either writes the formatted pick or
 * shows a toast.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Date;

import com.beldatro.Tools.DateUtils;

final class ActsUpdateEndTimeListener implements
    android.content.DialogInterface.OnClickListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateEndTimeListener(CircleActsUpdateActivity updateActivity) {
    activity = updateActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.datePicker.clearFocus();
    activity.timePicker.clearFocus();
    // TextUtils.isEmpty treats null and zero-length text alike, so a blank start time shows a
    // toast and leaves applyEndTimeTv unchanged.
    if (TextUtils.isEmpty(activity.startTimeTv.getText())) {
      Toast.makeText(
          activity.getApplicationContext(), "请先设置活动开始时间",
          0).show();
    } else {
      try {
        Date date = activity.dateFormat.parse(activity.year + "-"
            + (activity.month + 1) + "-" + activity.day + " "
            + activity.hour + ":" + activity.minute);
        Date startTime = activity.dateFormat.parse(activity.startTimeTv
            .getText().toString());
        // Accepted only when the picked time is at or before the start. If the start text does not
        // parse with dateFormat, nothing changes.
        if (startTime.before(date)) {
          Toast.makeText(
              activity.getApplicationContext(),
              "活动截止时间不能大于活动开始时间,请重新设置",
              0).show();
        } else {
          // The written value is built by DateUtils.buildDate from the same fields, again with the
          // month plus one, and formatted with dateFormat.
          activity.applyEndTimeTv.setText(activity.dateFormat.format(DateUtils.buildDate(
              activity.year, activity.month + 1, activity.day,
              activity.hour, activity.minute)));
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
  }
}
