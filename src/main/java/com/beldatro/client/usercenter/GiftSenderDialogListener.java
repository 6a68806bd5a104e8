/*
 * For the dialog raised on a gift row, opens the user's own info screen when the gift's src_id
 * equals the current user id, and otherwise opens the sender's friend page with src_id passed as
 * "friendid". The position is fixed when the listener is built, so the gift list must not have
 * changed since.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.beldatro.client.circle.control.FriendInfoActivity;

/**
 * 跳转到该用户的详情页或者个人信息详情页
 */
final class GiftSenderDialogListener implements DialogInterface.OnClickListener {
    final UserGiftActivity activity;
    final int position;

    GiftSenderDialogListener(UserGiftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // getCurrentUserId() is the receiver of equals, so it must not be null; a null src_id
        // counts as another user.
        if (UserGiftActivity.getCurrentUserId().equals(
                activity.gifts.get(position).src_id)) {
            activity.openActivity(UserInfoActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("friendid", activity.gifts.get(position).src_id);
            activity.openActivityForResult(FriendInfoActivity.class,
                    bundle);
        }

    }
}
