/*
 * Filters the friends list locally as the user types. Every text change rebuilds activity.friends
 * from locally stored data, without a network request, and then refreshes the adapter.
 */
package com.beldatro.client.circle.control;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldatro.AppSettings;
import com.beldatro.client.cache.FriendDao;
import com.beldatro.client.utils.LocalDataHelper;

/**
 * point:搜索框文字监听器
 */
final class FriendsSearchTextWatcher implements TextWatcher {
    final FriendsActivity activity;

    FriendsSearchTextWatcher(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // The whole text of the box is read and trimmed instead of using s, so leading or trailing
        // spaces don't change the query.
        String result = activity.searchEdit.getText().toString().trim();
        activity.friends.clear();
        // A blank box, including one holding only spaces, reloads the full cached list; otherwise
        // FriendDao searches for the trimmed text.
        if ("".equals(result)) {
            activity.queryResult = LocalDataHelper
                    .loadFriendList(AppSettings.getUserId());
        } else {
            activity.queryResult = new FriendDao().searchFriends(result,
                    AppSettings.getUserId());
        }
        // A null query result leaves the list cleared, so the adapter shows no rows.
        if (activity.queryResult != null) {
            activity.friends.addAll(activity.queryResult);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
