/*
 * Fetches one page of recent visitors in the background and merges it into the visitor screen,
 * with 20 rows treated as a full page. Page 1 replaces the in-memory list and rewrites the user's
 * cached visitor rows in the local database; later pages append. pageIndex advances after each
 * handled reply, error codes included, but not after a network failure or a success with no
 * visitor list.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.LatelyVisitorsResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.utils.LocalDataHelper;

final class VisitorListTask extends android.toolkit.task.BackgroundTask {
	final VisitorActivity activity;
	final BaseRequest request;
	LatelyVisitorsResult result = null;

	VisitorListTask(VisitorActivity activity, BaseRequest request) {
		this.activity = activity;
		this.request = request;
	}

	// 发送请求
	@Override
	public final void doInBackground() {
		result = Requests.executeLatelyVisitors(request);
	}

	// 处理请求结果
	@Override
	public final void onPostExecute() {
		// When the activity is finishing, cancel() is called and no UI is touched.
		if (activity.isFinishing()) {
			cancel();
			return;
		}
		// Loading state and refresh widgets are reset before any outcome, so a failed fetch still
		// lets the next refresh run.
		activity.isLoading = false;
		activity.pullListView.onRefreshComplete();
		activity.progressBar.setVisibility(View.GONE);
		activity.moreButton.setText("查看更多");
		if (result == null) {
			activity.showNetworkError();
			return;
		}
		if (result.code == 0) {
			activity.contentLayout.setVisibility(View.GONE);
			if (result.visitors == null) {
				activity.moreButton.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.footerLayout.setVisibility(View.GONE);
				activity.isLoading = false;
				return;
			}
			// A short page, e.g. 12 rows, means no more data, so the more button and footer are
			// hidden.
			if (result.visitors.size() < 20) {
				activity.moreButton.setVisibility(View.GONE);
				activity.footerLayout.setVisibility(View.GONE);
			} else {
				activity.moreButton.setVisibility(View.VISIBLE);
				activity.footerLayout.setVisibility(View.VISIBLE);
			}
			if (activity.pageIndex == 1) {
				activity.visitors.clear();
				activity.items.clear();
				// Both branches end with the same insert; the delete only runs when the user
				// already has cached rows.
				if (LocalDataHelper.getVisitorCount(AppSettings.getUserId()) == 0) {
					LocalDataHelper.insertVisitorsList(result.visitors,
							AppSettings.getUserId());
				} else {
					String userId = AppSettings.getUserId();
					LocationDbHelper.getInstance().delete(
							"visitor", "user_id=?",
							new String[] { userId });
					LocalDataHelper.insertVisitorsList(result.visitors,
							AppSettings.getUserId());
				}
			}
			activity.visitors.addAll(result.visitors);
		} else {
			// On an error code the empty-content layout shows only for the first page; later pages
			// keep their rows.
			if (activity.pageIndex == 1) {
				activity.visitors.clear();
				activity.items.clear();
				activity.contentLayout.setVisibility(View.VISIBLE);
			}
			activity.moreButton.setVisibility(View.GONE);
			activity.footerLayout.setVisibility(View.GONE);
		}
		activity.adapter.notifyDataSetChanged();
		activity.pageIndex = activity.pageIndex + 1;

	}
}
