/*
 * Validates and applies a start time chosen in the update activity's pickers. onClick rebuilds the
 * picked moment from the activity's shared year, month, day, hour and minute fields and accepts it
 * only if it lies after the current clock time. An accepted start is written to startTimeTv and
 * also resets applyEndTimeTv; a rejected one shows a toast through showToastMessage.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import java.text.ParseException;
import java.util.Date;

import com.beldatro.Tools.DateUtils;

final class ActsUpdateStartTimeListener implements
    android.content.DialogInterface.OnClickListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateStartTimeListener(CircleActsUpdateActivity circleactsupdateactivity) {
    activity = circleactsupdateactivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.datePicker.clearFocus();
    activity.timePicker.clearFocus();
    try {
      Date date = activity.dateFormat.parse(activity.year + "-"
          + (activity.month + 1) + "-" + activity.day + " "
          + activity.hour + ":" + activity.minute);
      Date curDate = new Date(System.currentTimeMillis());
      // before() is strict, and the parsed pick has no seconds, so choosing the current minute is
      // refused once that minute has begun.
      if (curDate.before(date)) {
        activity.startTimeTv.setText(((CircleActsUpdateActivity) (activity)).dateFormat.format(DateUtils.buildDate(
            ((CircleActsUpdateActivity) (activity)).year,
            ((CircleActsUpdateActivity) (activity)).month + 1,
            ((CircleActsUpdateActivity) (activity)).day,
            ((CircleActsUpdateActivity) (activity)).hour,
            ((CircleActsUpdateActivity) (activity)).minute)));
        // Every accepted start overwrites applyEndTimeTv with DateUtils.twoHoursAgo of the same
        // moment, replacing any earlier value. buildCalendar gets the month plus one, as buildDate
        // does.
        activity.applyEndTimeTv.setText(DateUtils.twoHoursAgo(DateUtils.buildCalendar(
            ((CircleActsUpdateActivity) (activity)).year,
            ((CircleActsUpdateActivity) (activity)).month + 1,
            ((CircleActsUpdateActivity) (activity)).day,
            ((CircleActsUpdateActivity) (activity)).hour,
            ((CircleActsUpdateActivity) (activity)).minute)));
      } else {
        activity.showToastMessage("活动时间必须大于当前时间,请重新设置");
      }
    } catch (ParseException e) {
      // On a parse failure, only the stack trace is printed; neither startTimeTv nor
      // applyEndTimeTv changes.
      e.printStackTrace();
    }
  }

}
