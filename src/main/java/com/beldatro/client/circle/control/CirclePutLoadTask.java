/*
 * Fetches one page of put circles off the UI thread and, back on the UI thread, merges it into the
 * activity's circles list and sets the footer and paging flags. The loading flag it writes is what
 * CirclePutScrollListener checks before it starts the next page, and isRefreshing keeps loads from
 * overlapping.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;
import android.view.View;

import com.beldatro.client.api.CircleListResult;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.api.Requests;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Loads a page of put circles in the background. pageIndex advances after every successful result.
 */
final class CirclePutLoadTask extends BackgroundTask {

	final CirclePutActivity activity;

	final NearbyRequest request;

	CircleListResult result = null;

	CirclePutLoadTask(final CirclePutActivity activity,
			final NearbyRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void doInBackground() {
		activity.isRefreshing = true;

		result = Requests.execute(request);
	}

	@Override
	public final void onPostExecute() {
		activity.isRefreshing = false;
		// A finishing activity skips all UI updates, but isRefreshing is still cleared first.
		if (activity.getActivity() == null || activity.getActivity().isFinishing()) {
			return;
		}
		activity.pullDownListView.onRefreshComplete();

		// On a network failure loading is set true while the footer is hidden, so a later idle
		// scroll at the end of the list can request the same page again.
		if (result == null) {
			activity.footerProgress.setVisibility(View.GONE);
			activity.moreButton.setText("查看更多");
			activity.showNetworkError();
			activity.loading = true;
			activity.moreButton.setVisibility(View.GONE);
			activity.footerProgress.setVisibility(View.GONE);
		} else {
			activity.lastRefreshTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date());
			activity.moreButton.setText("查看更多");
			// A non-zero code or a null list leaves the list, the footer and pageIndex unchanged.
			if (result.code == 0 && result.circles != null) {
				// Fewer than 20 items marks the last page, so loading turns false and the footer
				// hides; 20 or more keeps both visible.
				if (result.circles.size() < 20) {
					activity.moreButton.setVisibility(View.GONE);
					activity.footerProgress.setVisibility(View.GONE);
					activity.loading = false;
				} else {
					activity.moreButton.setVisibility(View.VISIBLE);
					activity.footerProgress.setVisibility(View.VISIBLE);
					activity.loading = true;
				}

				// Page 1 replaces the list, and pageIndex goes from 1 to 2 only after this merge.
				if (activity.pageIndex == 1) {
					activity.circles.clear();
				}
				activity.circles.addAll(result.circles);
				activity.adapter.setItems(activity.circles);
				activity.adapter.notifyDataSetChanged();
				activity.pageIndex++;
			}
		}
	}

}
