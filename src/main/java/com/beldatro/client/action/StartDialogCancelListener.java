/*
 * Button handler for an ActCreateActivity dialog whose onClick is empty, leaving the shared picker
 * fields and all views as they were.
 */
package com.beldatro.client.action;

import android.content.DialogInterface;

final class StartDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActCreateActivity activity;

    StartDialogCancelListener(ActCreateActivity actcreateactivity)
    {
        this.activity = actcreateactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
