/*
 * Runs one circle search off the UI thread and merges the returned page into the activity's
 * results, with page 1 replacing earlier results. The searching flag is set during the request and
 * cleared afterwards, and the scroll listener checks it; canLoadMore turns false once the server
 * has nothing more.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;
import android.view.View;
import android.widget.Toast;

import com.beldatro.client.api.CircleListResult;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.api.Requests;

final class CircleSearchLoadTask extends BackgroundTask {

	final CircleSearchActivity activity;

	final NearbyRequest request;

	CircleListResult result=null;

	CircleSearchLoadTask(final CircleSearchActivity activity,
			final NearbyRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void doInBackground() {
		activity.searching=true;
		result = Requests.execute(request);

	}


	@Override
	public final void onPostExecute() {
		activity.dismissLoading();
		activity.searching=false;
		// The loading dialog and the searching flag are cleared before this check, so a finishing
		// activity is not left flagged.
		if (activity.isFinishing()) {
			cancel();
			return;
		}

		if (result == null) {
			activity.showNetworkError();
		} else {
			if (result.code == 0) {
				// A null list ends paging and returns early, so pageIndex stays where it was.
				if(result.circles==null)
				{
					activity.footerLayout.setVisibility(View.GONE);
					activity.canLoadMore = false;
					return;
				}
				if(result.circles.size()==0)
				activity.canLoadMore = false;
				if (activity.pageIndex == 1) {
					activity.results.clear();
				}
				activity.results.addAll(result.circles);
				activity.adapter.setItems(activity.results);
			} else {

				if (activity.pageIndex == 1) {
					activity.results.clear();
					Toast.makeText(activity.getApplicationContext(),"没有符合搜索条件的圈子", Toast.LENGTH_SHORT).show();
				} else {
					activity.canLoadMore = false;
				}
			}

			activity.adapter.notifyDataSetChanged();
			activity.footerLayout.setVisibility(View.GONE);
			// pageIndex advances after an error code or a non-null list, including an empty page.
			activity.pageIndex++;
		}

	}
}
