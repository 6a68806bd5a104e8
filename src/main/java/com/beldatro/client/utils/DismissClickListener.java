/*
 * Dialog button handler for showAlert's confirm button. It closes the dialog and leaves the
 * activity untouched.
 */
package com.beldatro.client.utils;

import android.content.DialogInterface;

/**
 * 弹出框中关闭对话框的按钮
 *
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissClickListener(BaseActivity baseactivity) {
        super();
        activity = baseactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
