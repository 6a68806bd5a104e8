/*
 * Scroll listener that fetches the next search page once the list comes to rest with its footer
 * row showing.
 */
package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AbsListView;

/**
 * point:搜索好友列表滚动监听
 */
final class FriendsSearchScrollListener implements AbsListView.OnScrollListener {
    final FriendsSearchActivity activity;

    FriendsSearchScrollListener(FriendsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // With one leading row, the footer sits at friends.size() + 1, so 20 results put it at
            // position 21.
            if (activity.listView.getLastVisiblePosition() == activity.friends
                    .size() + 1) {
                // Paging needs at least 20 items, one full page; isLoading is set first to block
                // repeat requests, and the first page's query is reused.
                if (activity.hasMore && !activity.searching
                        && activity.friends.size() >= 20) {
                    activity.footer.setVisibility(View.VISIBLE);
                    activity.searching = true;
                    activity.loadSearchResults(activity.searchKeyword, activity.pageIndex);
                    // Focus leaves the search box after the next page has been requested, using
                    // the saved keyword and the current pageIndex.
                    activity.searchEdit.clearFocus();
                }
            }
        }
    }
}
