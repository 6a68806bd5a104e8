/*
 * Dialog button listener holding a FriendInfoActivity; its onClick body is empty, so clicking runs
 * no code of its own.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

/**
 * point:空白事件
 */
final class FriendInfoEmptyClickListener implements DialogInterface.OnClickListener {
    final FriendInfoActivity activity;

    FriendInfoEmptyClickListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
