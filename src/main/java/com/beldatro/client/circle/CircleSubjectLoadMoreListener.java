package com.beldatro.client.circle;

import com.beldatro.client.view.OnRefreshListener;

/**
 * Pull-to-load handler that requests the page in currentPage.
 */
final class CircleSubjectLoadMoreListener implements OnRefreshListener {

	final CircleSubjectActivity activity;
	
	CircleSubjectLoadMoreListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// Does nothing while isLoading is set, so no second request starts.
		if (!activity.isLoading) {
			CircleSubjectActivity.access$2000(activity);
			CircleSubjectActivity.access$2500(activity);
			CircleSubjectActivity.access$1200(activity, activity.currentPage);
		}
	}

}
