/*
 * Dialog button listener whose click calls CircleInfoActivity.disbandCircle. The dialog and button
 * index are unused, so any button it is attached to triggers the call.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

/**
 * A click on this button disbands the circle.
 */
final class ExitCircleDialogListener implements DialogInterface.OnClickListener {

    ExitCircleDialogListener(CircleInfoActivity circleinfoactivity) {
        this.activity = circleinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.disbandCircle();
    }

    final CircleInfoActivity activity;
}
