/*
 * Dialog button listener with an empty body, so pressing the button adds nothing beyond the
 * dialog's own handling.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final UserInfoEditActivity activity;

    EmptyDialogClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
