/*
 * Checks the picked date and time against the start time and writes it into applyEndView. It reads
 * the year, month, day, hour and minute fields filled by the change listeners. startTimeView must
 * already hold text in dateFormat's pattern; if it is empty, only a toast is shown. A picked time
 * later than the start is refused with a toast, and one equal to or earlier than the start is
 * accepted.
 */
package com.beldatro.client.action;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldatro.Tools.DateUtils;

import java.text.ParseException;
import java.util.Date;

final class EndTimeCheckListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActCreateActivity activity;

    EndTimeCheckListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Clearing focus makes the pickers commit a value still being edited, so the change
        // listeners update the fields before they are read.
        activity.datePicker.clearFocus();
        activity.timePicker.clearFocus();
        if(TextUtils.isEmpty(activity.startTimeView.getText()))
        {
            Toast.makeText(activity.getApplicationContext(), "\u8BF7\u5148\u8BBE\u7F6E\u6D3B\u52A8\u5F00\u59CB\u65F6\u95F4", Toast.LENGTH_SHORT).show();
        } else
        {
            try
            {
                // Month is zero-based, hence +1. Parts are not zero-padded (hour 8, minute 5 gives
                // "8:5"). The string is parsed with the same dateFormat that reads startTimeView.
                Date date = activity.dateFormat.parse((new StringBuilder()).append(activity.year).append("-").append(activity.month + 1).append("-").append(activity.day).append(" ").append(activity.hour).append(":").append(activity.minute).toString());
                Date date1 = activity.dateFormat.parse(activity.startTimeView.getText().toString());
                // Refused only when the start is strictly before the picked time, so a picked time
                // equal to the start passes.
                if(date1.before(date))
                {
                    Toast.makeText(activity.getApplicationContext(), "\u6D3B\u52A8\u622A\u6B62\u65F6\u95F4\u4E0D\u80FD\u5927\u4E8E\u6D3B\u52A8\u5F00\u59CB\u65F6\u95F4,\u8BF7\u91CD\u65B0\u8BBE\u7F6E", Toast.LENGTH_SHORT).show();
                } else
                {
                    activity.applyEndView.setText(activity.dateFormat.format(DateUtils.buildDate(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
                }
            }
            catch(ParseException parseexception)
            {
                // A parse failure only logs the trace; applyEndView stays unchanged and no toast
                // is shown.
                parseexception.printStackTrace();
            }
        }
    }
}
