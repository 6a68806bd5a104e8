package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * When scrolling stops, requests the next search page if the last visible row is the one after the
 * final result, more pages remain, no search is running and at least 20 results are shown.
 */
final class CircleSearchScrollListener implements OnScrollListener {

	final CircleSearchActivity activity;

	CircleSearchScrollListener(final CircleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			final int endPos = activity.resultListView.getLastVisiblePosition();
			if (endPos == activity.results.size() + 1
					&& activity.canLoadMore && !activity.searching &&activity.results.size()>=20) {
				activity.footerLayout.setVisibility(View.VISIBLE);
				// searching is set before the call, so another scroll stop cannot start a second
				// request.
				activity.searching=true;
				activity.searchCircles();
			}
		}
	}
}
