/*
 * Confirm button for deleting a contact: a click calls the activity's sendRequest with the
 * deleteFriend URL and the value 1, with no further checks here.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.client.api.ApiUrls;

/**
 * point:确认删除联系人
 */
final class FriendInfoConfirmClickListener implements DialogInterface.OnClickListener {
    final FriendInfoActivity activity;

    FriendInfoConfirmClickListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.sendRequest(ApiUrls.deleteFriend, 1);
    }

}
