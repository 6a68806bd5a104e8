/*
 * Dialog button listener that forwards each click to CircleInfoActivity.quitCircle and ignores the
 * dialog and button index it is given.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

/**
 * A click on this button quits the circle.
 */
final class DisbandDialogListener implements DialogInterface.OnClickListener {

    DisbandDialogListener(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.quitCircle();
    }

    final CircleInfoActivity activity;
}
