/*
 * Opens the profile of a tapped search result: the user's own entry goes to UserInfoActivity and
 * any other entry goes to FriendInfoActivity, with the friend id in the Bundle.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.AppSettings;
import com.beldatro.client.usercenter.UserInfoActivity;

/**
 * point:搜索好友列表项点击监听器
 */
final class FriendsSearchItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsSearchActivity activity;

    FriendsSearchItemClickListener(FriendsSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and positions past the list are ignored; position p maps to friends index p -
        // 1 because of the leading row.
        if (position < 1 || position > activity.friends.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("friendid", activity.friends.get(position - 1).friendid);
        // friendid must be non-null because equals is called on it. Only the FriendInfoActivity
        // branch clears the search focus.
        if (activity.friends.get(position - 1).friendid.equals(AppSettings.getUserId())) {
            activity.startActivityClearTop(UserInfoActivity.class, bundle);
        } else {
            activity.startActivityClearTop(FriendInfoActivity.class, bundle);
            activity.searchEdit.clearFocus();
        }
    }

}
