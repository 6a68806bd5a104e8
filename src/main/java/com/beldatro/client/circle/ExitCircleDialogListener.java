package com.beldatro.client.circle;

import android.content.DialogInterface;

/**
 * A click on this button hands the activity to CircleInfoActivity.access$1100.
 */
final class ExitCircleDialogListener implements DialogInterface.OnClickListener {

    ExitCircleDialogListener(CircleInfoActivity circleinfoactivity) {
        this.activity = circleinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        CircleInfoActivity.access$1100(activity);
    }

    final CircleInfoActivity activity;
}
