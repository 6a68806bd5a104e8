/*
 * Fetches a page of circle messages off the UI thread, then records the viewer's membership in
 * defaultFlag and hands the replies to showReplies. loadingFlag and refreshFlag gate the scroll
 * listener's requests for the next page.
 */
package com.beldatro.client.circle.control;

import android.toolkit.Logger;
import android.toolkit.task.BackgroundTask;
import android.view.View;

import com.beldatro.client.api.CircleMembersResult;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.api.Requests;

final class CircleSubjectReviewLoadTask extends BackgroundTask {

	final CircleSubjectReviewActivity activity;

	final CircleMessagesRequest request;

	CircleMembersResult result = null;

	CircleSubjectReviewLoadTask(final CircleSubjectReviewActivity activity,
			final CircleMessagesRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void doInBackground() {

		result = Requests.execute(request);
	}

	@Override
	public void onPostExecute() {

		// The footer and both flags are reset before the finishing check, so the scroll listener
		// is never left blocked.
		activity.footerView.setVisibility(View.GONE);
		activity.loadingFlag = false;
		activity.refreshFlag = false;
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoading();

		if (result == null) {
			activity.showNetworkError();
		} else {
			Logger.debug("rep:"+result.contentResult.isMember);
			activity.defaultFlag=result.contentResult.isMember;
			if (result.contentResult.bStatus.code == 0) {
				if (result.contentResult.ccList != null) {
					// 20 or more replies means another page may exist; fewer leaves loadingFlag
					// false, and paging stops.
					if (result.contentResult.ccList.size() > 19) {
						activity.loadingFlag = true;
					}
					activity.showReplies(result.contentResult);
					// pageIndex moves only after a successful result with a non-null list.
					activity.pageIndex++;
				}
			}
		}

	}

}
