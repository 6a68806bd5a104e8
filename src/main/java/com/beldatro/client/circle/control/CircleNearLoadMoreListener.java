/*
 * Pull-to-refresh handler for CircleNearActivity: resets to page 1, marks a refresh as running and
 * asks for a new location; pulls during a refresh are ignored.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.view.OnRefreshListener;

final class CircleNearLoadMoreListener implements OnRefreshListener {
    final CircleNearActivity activity;

    CircleNearLoadMoreListener(CircleNearActivity cna) {
	activity = cna;
    }

    @Override
    public final void onRefresh() {
	if (!activity.isRefreshing) {
	    activity.pageIndex = 1;
	    activity.isRefreshing = true;
	    activity.updateLocation();
	}
    }
}
