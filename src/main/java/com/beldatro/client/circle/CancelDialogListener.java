/*
 * Dialog click listener that keeps a CircleInfoActivity reference but has an empty onClick, so a
 * click starts no action here.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    CancelDialogListener(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

    }

    final CircleInfoActivity activity;
}
