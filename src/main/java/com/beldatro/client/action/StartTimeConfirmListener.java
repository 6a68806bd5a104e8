/*
 * Validates the picked date and time as the start time. When it lies strictly after the current
 * time, it fills startTimeView and derives applyEndView with DateUtils.twoHoursAgo and endTimeView
 * with DateUtils.oneHourLater. Both timeText branches run the same check and the same writes, so
 * an empty or non-empty timeText gives the same outcome.
 */
package com.beldatro.client.action;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.beldatro.Tools.DateUtils;

import java.text.ParseException;
import java.util.Date;

final class StartTimeConfirmListener implements android.content.DialogInterface.OnClickListener
{

    final ActCreateActivity activity;

    StartTimeConfirmListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Commits any picker edit in progress so the shared fields are current before use.
        activity.datePicker.clearFocus();
        activity.timePicker.clearFocus();
        try
        {
            // Built from the shared fields, with month +1 from zero-based. Unlike the end
            // listeners, this step does not need startTimeView to be set.
            Date date = activity.dateFormat.parse((new StringBuilder()).append(activity.year).append("-").append(activity.month + 1).append("-").append(activity.day).append(" ").append(activity.hour).append(":").append(activity.minute).toString());
            // Compared against the device clock at the moment of confirming.
            Date date1 = new Date(System.currentTimeMillis());
            if(TextUtils.isEmpty(activity.timeText))
            {
                // A picked time equal to now is refused, just like an earlier one.
                if(!date1.before(date))
                {
                    activity.showToastMessage("\u6D3B\u52A8\u65F6\u95F4\u5FC5\u987B\u5927\u4E8E\u5F53\u524D\u65F6\u95F4,\u8BF7\u91CD\u65B0\u8BBE\u7F6E");
                } else
                {
                    activity.startTimeView.setText(activity.dateFormat.format(DateUtils.buildDate(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
                    // Both derived views are recomputed from the same fields, so confirming a new
                    // start overwrites earlier end values.
                    activity.applyEndView.setText(DateUtils.twoHoursAgo(DateUtils.buildCalendar(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
                    activity.endTimeView.setText(DateUtils.oneHourLater(DateUtils.buildCalendar(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
                }
            } else if(!date1.before(date))
            {
                activity.showToastMessage("\u6D3B\u52A8\u65F6\u95F4\u5FC5\u987B\u5927\u4E8E\u5F53\u524D\u65F6\u95F4,\u8BF7\u91CD\u65B0\u8BBE\u7F6E");
            } else
            {
                activity.startTimeView.setText(activity.dateFormat.format(DateUtils.buildDate(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
                activity.applyEndView.setText(DateUtils.twoHoursAgo(DateUtils.buildCalendar(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
                activity.endTimeView.setText(DateUtils.oneHourLater(DateUtils.buildCalendar(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
            }
        }
        catch(ParseException parseexception)
        {
            // A parse failure only logs the trace; no view changes and no toast is shown.
            parseexception.printStackTrace();
        }
    }
}
