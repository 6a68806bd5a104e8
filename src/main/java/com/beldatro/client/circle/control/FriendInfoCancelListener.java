/*
 * Dialog button handler for FriendInfoActivity whose onClick does nothing, so the button only
 * closes the dialog by AlertDialog's default behaviour.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class FriendInfoCancelListener implements android.content.DialogInterface.OnClickListener {

    final FriendInfoActivity activity;

    FriendInfoCancelListener(FriendInfoActivity friendinfoactivity) {
        super();
        activity = friendinfoactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
