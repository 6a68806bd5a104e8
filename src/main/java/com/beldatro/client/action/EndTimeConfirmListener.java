/*
 * Validates the picked date and time as the end time and writes it into endTimeView. It reads the
 * year, month, day, hour and minute fields filled by the change listeners. startTimeView must
 * already hold text in dateFormat's pattern; if it is empty, only a toast is shown. Only a picked
 * time strictly after the start is accepted; an equal or earlier one gets a toast.
 */
package com.beldatro.client.action;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldatro.Tools.DateUtils;

import java.text.ParseException;
import java.util.Date;

final class EndTimeConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActCreateActivity activity;

    EndTimeConfirmListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Clearing focus lets the pickers commit an edit in progress before the shared fields are
        // read.
        activity.datePicker.clearFocus();
        activity.timePicker.clearFocus();
        if(TextUtils.isEmpty(activity.startTimeView.getText()))
        {
            Toast.makeText(activity.getApplicationContext(), "\u8BF7\u5148\u8BBE\u7F6E\u6D3B\u52A8\u5F00\u59CB\u65F6\u95F4", Toast.LENGTH_SHORT).show();
        } else
        {
            try
            {
                // Month +1 turns the picker's zero-based month into the calendar month; the parts
                // are not zero-padded, and the string is parsed with the same dateFormat as the
                // start text.
                Date date = activity.dateFormat.parse((new StringBuilder()).append(activity.year).append("-").append(activity.month + 1).append("-").append(activity.day).append(" ").append(activity.hour).append(":").append(activity.minute).toString());
                Date date1 = activity.dateFormat.parse(activity.startTimeView.getText().toString());
                // Equal times are refused: the start must lie strictly before the picked end.
                if(!date1.before(date))
                {
                    Toast.makeText(activity.getApplicationContext(), "\u6D3B\u52A8\u7ED3\u675F\u65F6\u95F4\u5FC5\u987B\u5927\u4E8E\u6D3B\u52A8\u5F00\u59CB\u65F6\u95F4,\u8BF7\u91CD\u65B0\u8BBE\u7F6E", Toast.LENGTH_SHORT).show();
                } else
                {
                    activity.endTimeView.setText(activity.dateFormat.format(DateUtils.buildDate(activity.year, activity.month + 1, activity.day, activity.hour, activity.minute)));
                }
            }
            catch(ParseException parseexception)
            {
                // A parse failure only logs the trace; endTimeView keeps its old value and no
                // toast appears.
                parseexception.printStackTrace();
            }
        }
    }
}
