/*
 * Opens a profile for the tapped member of CircleMbActivity: the user's own entry opens
 * UserInfoActivity, any other opens FriendInfoActivity, each through startActivityClearTop with
 * the friendid in a Bundle.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.AppSettings;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.usercenter.UserInfoActivity;

final class MemberItemClickListener implements
	android.widget.AdapterView.OnItemClickListener {
    final CircleMbActivity activity;

    MemberItemClickListener(CircleMbActivity cma) {
	activity = cma;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
	    final int position, long id) {
	// Rows at or past members.size(), such as a footer, return early so get() stays in range.
	if (position >= activity.members.size()) {
	    return;
	}
	Bundle bundle = new Bundle();
	bundle.putString("friendid",
		((FriendListItem) activity.members.get(position)).friendid);
	// The member's friendid is compared with AppSettings.getUserId() to choose which screen opens.
	if (((FriendListItem) activity.members.get(position)).friendid
		.equals(AppSettings.getUserId()))
	    activity.startActivityClearTop(UserInfoActivity.class,
		    bundle);
	else
	    activity.startActivityClearTop(
		    FriendInfoActivity.class, bundle);
    }
}
