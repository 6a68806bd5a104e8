/*
 * Load-more callback for the friends list: when no load is running, it sets refreshing, drops the
 * search box's focus and requests the page at pageIndex.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.view.Updatable;

/**
 * point:加载更多
 */
final class FriendsLoadMoreListener implements Updatable {
    final FriendsActivity activity;

    FriendsLoadMoreListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdate() {
        if (!activity.refreshing) {
            // Setting refreshing before loading blocks a second request until FriendsLoadTask
            // clears the flag.
            activity.refreshing = true;
            activity.searchEdit.clearFocus();
            activity.loadFriends(activity.pageIndex);
        }
    }
}
