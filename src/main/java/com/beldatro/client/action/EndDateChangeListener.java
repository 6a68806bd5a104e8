/*
 * Copies each date the picker reports into ActCreateActivity's shared year, month and day fields,
 * which the confirm listeners read later; month stays zero-based, as the picker gives it.
 */
package com.beldatro.client.action;

import android.widget.DatePicker;

final class EndDateChangeListener
    implements android.widget.DatePicker.OnDateChangedListener
{

    final ActCreateActivity activity;

    EndDateChangeListener(ActCreateActivity actcreateactivity)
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
