/*
 * Pull-to-refresh restarts from page 1 through loadPutCircles, and a pull is ignored while
 * isRefreshing shows a load is already running.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.view.OnRefreshListener;

final class CirclePutRefreshListener implements OnRefreshListener {

	final CirclePutActivity activity;

	CirclePutRefreshListener(final CirclePutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if (!activity.isRefreshing) {
			activity.isRefreshing = true;
			activity.pageIndex = 1;
			activity.loadPutCircles();
		}
	}
}
