/*
 * Opens the profile of the sender of the reply at a fixed position when the avatar is tapped. The
 * user's own replies lead to their own page, and anyone else's lead to a friend page.
 */
package com.beldatro.client.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.circle.control.FriendInfoActivity;
import com.beldatro.client.usercenter.UserInfoActivity;

final class ProfileClickListener implements View.OnClickListener {

    ProfileClickListener(CommentSubjectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A sender id equal to the current user id opens UserInfoActivity with "userid"; any other
        // sender opens FriendInfoActivity with "friendid". Both use request code 11, so the result
        // handler cannot tell them apart by code.
        if (AppSettings.getUserId().equals(((CircleReply) adapter.comments.get(position)).senderId)) {
            Intent intent = new Intent(adapter.activity, UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userid", ((CircleReply) adapter.comments.get(position)).senderId);
            intent.putExtras(bundle);
            adapter.activity.startActivityForResult(intent, 11);
        } else {
            Intent intent = new Intent(adapter.activity, FriendInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("friendid", ((CircleReply) adapter.comments.get(position)).senderId);
            intent.putExtras(bundle);
            adapter.activity.startActivityForResult(intent, 11);
        }
    }

    private final CommentSubjectAdapter adapter;
    private final int position;
}
