/*
 * On each scroll state change, hides the soft keyboard if the window's soft input mode is set to
 * visible. When scrolling stops, it requests the next comments page if the row after the comments
 * is the last one visible and paging allows. CircleSubjectReviewLoadTask then clears refreshFlag
 * and sets loadingFlag again, which completes the cycle.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class CircleSubjectReviewScrollListener implements OnScrollListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewScrollListener(
			final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {

		if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
			final InputMethodManager imm1 = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		boolean isLatitudeMove = false;

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			final int position = activity.historyList
					.getLastVisiblePosition();
			// With 30 comments the trigger position is 31, one more than the comment count.
			if (activity.loadingFlag && !activity.refreshFlag
					&& position == activity.comments.size() + 1) {
				isLatitudeMove = true;

			}
			if (isLatitudeMove) {
				activity.footerView.setVisibility(View.VISIBLE);
				// refreshFlag is set before loading, so another scroll stop cannot request the
				// same page twice.
				activity.refreshFlag = true;
				activity.loadComments(activity.pageIndex);
			}
		}

	}
}
