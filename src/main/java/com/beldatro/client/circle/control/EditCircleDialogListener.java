/*
 * Click listener bound to CircleCreateActivity; its onClick body is empty, so a click here runs no
 * code.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class EditCircleDialogListener implements DialogInterface.OnClickListener {
    final CircleCreateActivity activity;

    EditCircleDialogListener(CircleCreateActivity cca) {
	activity = cca;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
