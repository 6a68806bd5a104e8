/*
 * Handles a pull-to-refresh on ActActivity: while a load is running it only closes the pull
 * indicator, otherwise it reloads the activity list and redisplays it.
 */
package com.beldatro.client.action;

import com.beldatro.client.view.OnRefreshListener;

final class ActActivityRefreshListener implements OnRefreshListener {
	final ActActivity activity;

	ActActivityRefreshListener(ActActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if (activity.loading) {
			activity.pullContainer.onRefreshComplete();
			return;
		}
		// 开始更新
		activity.startLoading();
		activity.loadActs();
		activity.showActs();
		activity.stopLoading();
	}
}
