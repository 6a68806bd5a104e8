/*
 * Pull-to-refresh handler for CircleMyActivity that restarts at page 1 and reloads my circles,
 * ignoring pulls while refreshing is set.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.view.OnRefreshListener;

final class CircleRefreshListener implements OnRefreshListener {
    final CircleMyActivity activity;

    CircleRefreshListener(CircleMyActivity cma) {
	activity = cma;
    }

    @Override
    public final void onRefresh() {
	if (!activity.refreshing) {
	    activity.pageIndex = 1;
	    activity.refreshing = true;
	    activity.loadMyCircles();
	}
    }
}
