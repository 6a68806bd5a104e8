/*
 * Dialog click listener that starts CircleInfoActivity.joinCircle on any click, without looking at
 * the dialog or the button index.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

final class PositiveDialogListener implements android.content.DialogInterface.OnClickListener {
    PositiveDialogListener(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.joinCircle();
    }

    final CircleInfoActivity activity;
}
