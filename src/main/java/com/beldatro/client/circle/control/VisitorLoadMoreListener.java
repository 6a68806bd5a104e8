/*
 * Pull-to-refresh handler that reloads visitors from page 1, or ends the refresh gesture at once
 * while a load is already running.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.view.OnRefreshListener;

final class VisitorLoadMoreListener implements OnRefreshListener {

	final VisitorActivity activity;

	VisitorLoadMoreListener(VisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.contentLayout
				.setVisibility(android.view.View.GONE);
		if (activity.isLoading) {
			activity.pullListView.onRefreshComplete();
		} else {
			activity.pageIndex = 1;
			// isLoading is set before the load starts so a second pull meanwhile is ignored.
			activity.isLoading = true;
			activity.loadVisitors();
		}
	}
}
