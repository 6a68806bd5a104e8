/*
 * Dialog listener for a FriendInfoActivity whose onClick is empty, so its button runs no code of
 * its own.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class FriendInfoCancelClickListener implements DialogInterface.OnClickListener {
    final FriendInfoActivity activity;

    FriendInfoCancelClickListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
