/*
 * Scroll listener for the friends list. On any scroll state change it drops the search focus and
 * may hide the keyboard, and when scrolling stops at the footer it requests the next page.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * point:列表滚动监听
 */

final class FriendsScrollListener implements AbsListView.OnScrollListener {
    final FriendsActivity activity;

    FriendsScrollListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.searchEdit.clearFocus();
        // The keyboard is hidden only when the window's softInputMode equals
        // SOFT_INPUT_STATE_VISIBLE; the window token comes from whichever view currently has
        // focus.
        if (activity.getWindow().getAttributes().softInputMode==WindowManager
                .LayoutParams.SOFT_INPUT_STATE_VISIBLE){
            InputMethodManager manager=(InputMethodManager)activity.getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int lastVisiblePosition = activity.listView.getLastVisiblePosition();
            // With one leading row, the footer sits at friends.size() + 1, so 20 friends put it at
            // position 21. hasMore must be true and refreshing false before a page is requested.
            if (activity.hasMore && !activity.refreshing && lastVisiblePosition == activity.friends.size() + 1) {
                activity.footer.setVisibility(View.VISIBLE);
                // refreshing is set before loading so that later idle events don't start duplicate
                // requests.
                activity.refreshing = true;
                activity.loadFriends(activity.pageIndex);
            }
        }
    }
}
