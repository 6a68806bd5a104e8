package com.beldatro.client.circle.control;

import android.widget.AbsListView;

/**
 * Reacts only when scrolling stops on the last circle, and starts no load.
 */
final class CircleMyScrollListener implements AbsListView.OnScrollListener {
    final CircleMyActivity activity;

    CircleMyScrollListener(CircleMyActivity cma) {
	activity = cma;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1,
	    int paramInt2, int paramInt3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView,
	    int paramInt) {
	if ((paramInt == 0)
		&& (activity.listView.getLastVisiblePosition() == -1 + activity.circles
			.size())) {
	    boolean bool = activity.refreshing;
	}
    }
}
