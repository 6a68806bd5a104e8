/*
 * Click listener for a dialog on CircleGiveActivity; its onClick body is empty, so pressing a
 * button runs no code here.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class CancelTransferDialogListener implements
	DialogInterface.OnClickListener {
    final CircleGiveActivity activity;

    CancelTransferDialogListener(CircleGiveActivity cga) {
	activity = cga;
    }

    @Override
    public final void onClick(DialogInterface dialog,
	    int which) {
    }
}
