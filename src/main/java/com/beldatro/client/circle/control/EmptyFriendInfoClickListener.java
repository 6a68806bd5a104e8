/*
 * Dialog button listener whose click handler is empty, so the button it is attached to triggers no
 * action of its own.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class EmptyFriendInfoClickListener implements
        DialogInterface.OnClickListener {
    final FriendInfoReportDialogListener host;

    EmptyFriendInfoClickListener(FriendInfoReportDialogListener host) {
        this.host = host;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
