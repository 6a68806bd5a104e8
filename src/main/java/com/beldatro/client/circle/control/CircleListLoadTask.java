/*
 * Fetches the user's circle list off the UI thread and applies it to CircleMyActivity.
 * doInBackground stores the reply in response, and onPostExecute reads it afterwards, doing
 * nothing if the host activity is gone or finishing. Otherwise it ends the pull-to-refresh, saves
 * a non-empty list to LocalDataHelper's per-user store and hands it to the adapter.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.CircleListResult;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.utils.LocalDataHelper;
import android.view.View;

final class CircleListLoadTask extends android.toolkit.task.BackgroundTask {
    final NearbyRequest request;
    CircleListResult response;

    final CircleMyActivity activity;

    CircleListLoadTask(CircleMyActivity cma, NearbyRequest cr) {
	response = null;
	activity = cma;
	request = cr;
    }

    @Override
    public final void doInBackground() {
	response = Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
	if (activity.getActivity() != null
		&& !activity.getActivity().isFinishing()) {
	    // Clearing refreshing lets CircleRefreshListener accept the next pull.
	    activity.refreshing = false;
	    activity.pullDownListView.onRefreshComplete();
	    if (response == null)
		activity.showNetworkError();
	    else {
		if (response.code == 0) {
		    // A zero code with no circles list shows the empty layout and returns before the final
		    // notifyDataSetChanged.
		    if (((CircleListResult) (response)).circles == null) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			return;
		    }
		    // A non-null but empty list changes no data; only the notify at the end runs.
		    if (response.circles.size() > 0) {
			activity.emptyLayout.setVisibility(View.GONE);
			// Stored rows for this user are deleted before the insert, so the store holds only the
			// latest list; with none stored the insert runs alone.
			if (LocalDataHelper
				.getCircleCount(CircleMyActivity
					.getUserId()) != 0) {
			    LocalDataHelper.deleteCirList(CircleMyActivity
				    .getUserId());
			    LocalDataHelper.insertCirList(
				    ((CircleListResult) (response)).circles,
				    CircleMyActivity.getUserId());
			} else {
			    LocalDataHelper.insertCirList(
				    ((CircleListResult) (response)).circles,
				    CircleMyActivity.getUserId());
			}
			activity.circles = ((CircleListResult) (response)).circles;
			activity.circleAdapter.setItems(response.circles);
			activity.circleAdapter.notifyDataSetChanged();
		    }

		} else if (response.code != -2) {

		    // Code -2 leaves everything as is. Any other non-zero code empties the shown list and
		    // shows the empty layout, and code 1 also deletes the user's stored circles.
		    if (response.code == 1
			    && LocalDataHelper.getCircleCount(CircleMyActivity
				    .getUserId()) != 0)
			LocalDataHelper.deleteCirList(CircleMyActivity
				.getUserId());

		    activity.circles.clear();
		    activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.circleAdapter.notifyDataSetChanged();
	    }
	}
    }
}
