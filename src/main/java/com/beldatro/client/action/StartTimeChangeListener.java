/*
 * Writes each picked hour and minute into the same shared fields as EndTimeChangeListener; the
 * confirm listeners read them later.
 */
package com.beldatro.client.action;

import android.widget.TimePicker;

final class StartTimeChangeListener
    implements android.widget.TimePicker.OnTimeChangedListener
{

    final ActCreateActivity activity;

    StartTimeChangeListener(ActCreateActivity actcreateactivity)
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
