package com.beldatro.client.circle;

import android.content.DialogInterface;

/**
 * A click on this button hands the activity to CircleInfoActivity.access$1500.
 */
final class DisbandDialogListener implements DialogInterface.OnClickListener {

    DisbandDialogListener(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        CircleInfoActivity.access$1500(activity);
    }

    final CircleInfoActivity activity;
}
