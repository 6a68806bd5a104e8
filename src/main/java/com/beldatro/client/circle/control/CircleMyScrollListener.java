/*
 * Watches the circle list in CircleMyActivity for scrolling to stop; onScroll is empty and only
 * onScrollStateChanged checks where the list stopped.
 */
package com.beldatro.client.circle.control;

import android.widget.AbsListView;

final class CircleMyScrollListener implements AbsListView.OnScrollListener {
    final CircleMyActivity activity;

    CircleMyScrollListener(CircleMyActivity cma) {
	activity = cma;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view,
	    int scrollState) {
	// The last row index is circles.size() - 1, so with 10 circles this matches when position 9 is
	// the last one visible.
	if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		&& (activity.listView.getLastVisiblePosition() == -1 + activity.circles
			.size())) {
	    boolean bool = activity.refreshing;
	}
    }
}
