/*
 * Dialog click listener with an empty onClick. It holds a CircleInfoActivity reference that
 * nothing in this class reads.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    NoOpDialogListener(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }

    final CircleInfoActivity activity;
}
