/*
 * Writes the same shared year, month and day fields as EndDateChangeListener, so whichever picker
 * changed last decides the values.
 */
package com.beldatro.client.action;

import android.widget.DatePicker;

final class StartDateChangeListener
    implements android.widget.DatePicker.OnDateChangedListener
{

    final ActCreateActivity activity;

    StartDateChangeListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onDateChanged(DatePicker datepicker, int i, int j, int k)
    {
        activity.year = i;
        activity.month = j;
        activity.day = k;
    }
}
