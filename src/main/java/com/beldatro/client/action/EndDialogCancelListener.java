/*
 * Button handler for an ActCreateActivity dialog whose onClick is empty, so the picked year,
 * month, day, hour and minute fields keep their values.
 */
package com.beldatro.client.action;

import android.content.DialogInterface;

final class EndDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActCreateActivity activity;

    EndDialogCancelListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
