/*
 * Loads the next member page on CircleGiveActivity when scrolling stops with the footer row
 * visible, firstPage is set and canLoadMore is clear; canLoadMore marks a load in flight and
 * FriendListLoadTask clears it.
 */
package com.beldatro.client.circle.control;

import android.widget.AbsListView;
import android.view.View;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final CircleGiveActivity activity;

    LoadMoreScrollListener(CircleGiveActivity cga) {
	activity = cga;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view,
	    int scrollState) {
	// The last visible position equals memberData.size() only at the row after the last member,
	// for example position 20 with 20 members.
	if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		&& (activity.memberList.getLastVisiblePosition() == activity.memberData
			.size()) && activity.firstPage
		&& !activity.canLoadMore) {
	    activity.footerLayout.setVisibility(View.VISIBLE);
	    activity.canLoadMore = true;
	    activity.loadMembers(activity.pageIndex);
	}
    }
}
