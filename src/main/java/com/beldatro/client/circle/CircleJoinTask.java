/*
 * Sends the join request for CircleSubjectActivity's circle in the background and applies the
 * outcome on the main thread. On code 0 it records the membership locally, flags CircleMyActivity
 * to reload, broadcasts "mycircleRefresh" and sets inCircleFlag to "1".
 */
package com.beldatro.client.circle;

import android.content.Intent;
import android.toolkit.task.BackgroundTask;

import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.CircleMyActivity;

final class CircleJoinTask extends BackgroundTask {

	final CircleSubjectActivity activity;
	com.beldatro.client.api.BaseResult result = null;
	
	CircleJoinTask(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doInBackground() {
		result = Requests.fetchUserInfo(activity.circleId);
	}

	@Override
	public final void onPostExecute() {
		activity.hideLoading();
		// Skips all UI work when the host activity is gone or already finishing.
		if (activity.getActivity() != null && !activity.getActivity().isFinishing()) {
			if (result == null)
				activity.showNetworkError();
			else {
				activity.hideLoading();
				if (result.code == 0) {
					activity.showToast("加入圈子成功");
					activity.saveCircleRecord();
					CircleMyActivity.needsLoad = true;
					activity.getActivity().sendBroadcast(new Intent("mycircleRefresh"));
					activity.inCircleFlag = "1";
					// When the screen was opened with initialPage 1, the pending message is sent
					// right after joining.
					if (activity.initialPage == 1) {
						activity.sendMessage();
					} else if (activity.initialPage == 2) {
					}
				} else if (result.code != -2) {
					activity.showToast(result.text);
				}
			}
		}
	}
		
}
