/*
 * Loads circle details for CircleInfoActivity off the main thread. doInBackground stores the
 * request result in activity.circleInfo, and onPostExecute reads that shared field after hiding
 * the loading indicator.
 */
package com.beldatro.client.circle;

import android.toolkit.task.BackgroundTask;

import com.beldatro.client.api.Requests;

final class CircleInfoLoadTask extends BackgroundTask {

	final CircleInfoActivity activity;
	
	CircleInfoLoadTask(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doInBackground() {
		activity.circleInfo = Requests.fetchUserDetail(activity.circleId);
	}

	@Override
	public final void onPostExecute() {
		activity.dismissLoading();
		// A null result means the request failed, and the network error view is shown instead.
		if (activity.circleInfo != null) {
			if (activity.circleInfo.code == 0) {
				activity.bindInfo(activity.circleInfo);
			}
			// Runs for any non-null result; bindInfo runs only for code 0.
			activity.bindMembers(activity.circleInfo);
		} else
			activity.showNetworkError();
	}

}
