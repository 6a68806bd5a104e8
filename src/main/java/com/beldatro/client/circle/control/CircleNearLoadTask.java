/*
 * Runs one nearby-circles request off the UI thread, then on the UI thread merges the returned
 * page into the activity's circles list and sets the paging controls. isRefreshing is true from
 * the start of the request until the result is handled, and other listeners can read it to avoid
 * overlapping loads. Page 1 replaces the list and later pages append to it.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;
import android.view.View;

import com.beldatro.client.api.CircleListResult;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.api.Requests;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CircleNearLoadTask extends BackgroundTask {

	final CircleNearActivity activity;

	final NearbyRequest request;

	CircleListResult result = null;

	CircleNearLoadTask(final CircleNearActivity activity,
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

		// The refresh time stamp and the footer reset happen for every outcome, including a failed
		// request.
		activity.lastRefreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		activity.moreButton.setText("查看更多");
		activity.pullDownListView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);

		if (result == null) {
			activity.showNetworkError();

			// This step never lowers pageIndex below 1; at 3 it drops to 2.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}

		} else if (result.code == 0) {
			if (result.circles == null) {
				activity.moreButton.setVisibility(View.GONE);
				activity.footerLayout.setVisibility(View.GONE);
				activity.hasMore = false;
			} else {
				// A full page is 20 items: 19 hides the more button and ends paging, while 20
				// keeps it.
				if (result.circles.size() < 20) {
					activity.hasMore = false;
					activity.moreButton.setVisibility(View.GONE);
					activity.footerLayout.setVisibility(View.GONE);
				} else {
					activity.hasMore = true;
					activity.moreButton.setVisibility(View.VISIBLE);
					activity.footerLayout.setVisibility(View.VISIBLE);
				}

				if (activity.pageIndex == 1) {
					// An empty first page keeps the old list instead of clearing it.
					if(result.circles.size()!=0){
					activity.circles.clear();
					}
				}

				activity.circles.addAll(result.circles);
				activity.adapter.setItems(activity.circles);
				activity.adapter.notifyDataSetChanged();
			}

		} else {
			// Code -2 hides the footer without a toast; any other error code shows the server
			// text.
			if (result.code != -2) {
				activity.showToast(result.text);
			}

			activity.moreButton.setVisibility(View.GONE);
			activity.footerLayout.setVisibility(View.GONE);
		}
	}

}
