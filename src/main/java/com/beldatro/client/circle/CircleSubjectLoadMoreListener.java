package com.beldatro.client.circle;

import com.beldatro.client.view.OnRefreshListener;

/**
 * Pull-to-load handler that reloads the topics from page 1.
 */
final class CircleSubjectLoadMoreListener implements OnRefreshListener {

	final CircleSubjectActivity activity;
	
	CircleSubjectLoadMoreListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// Does nothing while isRefreshing is set, so no second request starts.
		if (!activity.isRefreshing) {
			activity.isRefreshing = true;
			activity.pageIndex = 1;
			activity.requestPage(activity.pageIndex, 0);
		}
	}

}
