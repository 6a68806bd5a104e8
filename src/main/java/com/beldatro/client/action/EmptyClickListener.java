/*
 * Dialog button handler for ActCreateActivity whose onClick is empty, so pressing the button
 * changes none of the activity's state.
 */
package com.beldatro.client.action;

import android.content.DialogInterface;

final class EmptyClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActCreateActivity activity;

    EmptyClickListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
