package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Starts the next page load when the list stops at its end.
 */
final class CirclePutScrollListener implements OnScrollListener {

	final CirclePutActivity activity;

	CirclePutScrollListener(final CirclePutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			final int endPos = activity.listView.getLastVisiblePosition();
			// Loads only while more pages remain and no request is running. isRefreshing is set
			// first so another stop cannot start a duplicate.
			if (activity.loading && !activity.isRefreshing
					&& endPos == activity.circles.size()) {
				activity.moreButton.setVisibility(View.VISIBLE);
				activity.footerProgress.setVisibility(View.VISIBLE);
				activity.moreButton.setText("正在加载");
				activity.isRefreshing = true;
				activity.loadPutCircles();
			}
		}
	}
}
