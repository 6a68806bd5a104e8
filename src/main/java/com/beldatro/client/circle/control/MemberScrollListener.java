/*
 * Asks for the next member page when scrolling stops with the footer row visible. It needs
 * hasMorePages, no pending load and at least 20 rows, so a first page under the page size never
 * loads more; refreshPending is set before the call to block repeats.
 */
package com.beldatro.client.circle.control;

import android.widget.AbsListView;
import android.view.View;

final class MemberScrollListener implements AbsListView.OnScrollListener {
    final CircleMbActivity activity;

    MemberScrollListener(CircleMbActivity cma) {
	activity = cma;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
	// getLastVisiblePosition equals members.size() at the row after the last member, so with 20
	// members the footer sits at position 20.
	if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		&& (activity.memberListView.getLastVisiblePosition() == activity.members
			.size()) && activity.hasMorePages
		&& !activity.refreshPending
		&& activity.members.size() > 19) {
	    activity.footerLayout.setVisibility(View.VISIBLE);
	    activity.refreshPending = true;
	    activity.loadMembers(activity.pageIndex);
	}
    }
}
