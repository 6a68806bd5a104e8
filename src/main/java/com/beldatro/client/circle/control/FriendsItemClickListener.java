/*
 * Opens a chat room for a tapped friend, passing the friend's id, display name, age, sex and image
 * address in a Bundle.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * point:列表项点击监听器，打开聊天室
 */
final class FriendsItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsActivity activity;

    FriendsItemClickListener(FriendsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Rows are offset by one leading row, so position p maps to friends index p - 1. A tap
        // past the list, such as position 21 with 20 friends, returns early.
        if (position > activity.friends.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("friendid",
                activity.friends.get(position - 1).friendid);
        // The display name prefers a non-empty remark and falls back to the nickname, so both a
        // null remark and an empty one "" pick the nickname.
        bundle.putString(
                "nickname",
                activity.friends.get(position - 1).remarks != null
                        && activity.friends.get(position - 1).remarks.length() > 0 ? activity.friends
                        .get(position - 1).remarks : activity.friends.get(
                        position - 1).nickname);
        bundle.putString("age", activity.friends.get(position - 1).ages);
        bundle.putString("sex", activity.friends.get(position - 1).sex);
        bundle.putString("imageAddr",
                activity.friends.get(position - 1).image_addr);
        activity.startActivityClearTop(ChatRoomActivity.class, bundle);
        // Focus leaves the search box once the chat room has been started.
        activity.searchEdit.clearFocus();
    }
}
