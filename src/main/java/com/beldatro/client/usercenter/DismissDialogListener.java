/*
 * Closes the dialog whose button was clicked and does nothing else; it is built with a
 * RegisterActivity reference.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    DismissDialogListener(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public final void onClick(DialogInterface diaInterface, int i) {
        diaInterface.dismiss();
    }

}
