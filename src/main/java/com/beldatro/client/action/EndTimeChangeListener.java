/*
 * Copies each hour and minute the picker reports into ActCreateActivity's shared hour and minute
 * fields, which the confirm listeners read later.
 */
package com.beldatro.client.action;

import android.widget.TimePicker;

final class EndTimeChangeListener
    implements android.widget.TimePicker.OnTimeChangedListener
{

    final ActCreateActivity activity;

    EndTimeChangeListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onTimeChanged(TimePicker timepicker, int i, int j)
    {
        activity.hour = i;
        activity.minute = j;
    }
}
