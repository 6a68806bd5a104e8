package com.beldatro.client.circle.control;

import android.content.Intent;
import android.toolkit.task.BackgroundTask;

import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;

final class CircleSubjectReviewJoinTask extends BackgroundTask {

	final CircleSubjectReviewActivity activity;

	BaseResult result = null;

	CircleSubjectReviewJoinTask(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doInBackground() {

		result = Requests.fetchUserInfo(activity.circleId);
	}

	@Override
	public void onPostExecute() {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoading();

		if (result == null) {
			activity.showNetworkError();
		} else {
			// On success, the my-circles list is flagged for reload, defaultFlag becomes "1" and
			// the circle is saved locally. The pending comment is sent only when currentPage is 1.
			if (result.code == 0) {
                activity.showToastMessage("加入圈子成功");
                CircleMyActivity.needsLoad = true;
                activity.sendBroadcast(new Intent("mycircleRefresh"));
                activity.defaultFlag="1";
                if (activity.currentPage==1){
                	activity.sendComment();
                }
                activity.saveCircleLocally();

			} else if (result.code != -2) {
				activity.showToastMessage(result.text);
			}
		}

	}

}
