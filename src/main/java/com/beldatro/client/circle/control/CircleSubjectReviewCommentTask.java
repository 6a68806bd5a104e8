/*
 * Sends a comment request off the UI thread and settles the comment at index 0 of the activity's
 * comments list with the result. Success stores the returned zoneId on that entry; failure puts
 * its text back in the edit box, removes the entry and shows a toast.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.ZoneContentResult;
import com.beldatro.client.circle.CircleReply;

final class CircleSubjectReviewCommentTask extends BackgroundTask {

	final CircleSubjectReviewActivity activity;

	final BaseRequest request;

	ZoneContentResult result = null;

	CircleSubjectReviewCommentTask(final CircleSubjectReviewActivity activity,
			final BaseRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void doInBackground() {

		result = Requests.executeZoneContent(request);
	}

	@Override
	public void onPostExecute() {
		// A finishing activity skips all updates, so the entry at index 0 stays as it was.
		if (activity.isFinishing()) {
			return;
		}

		if (result == null) {

			activity.showNetworkError();

		} else {
			if (result.code == 0) {
				((CircleReply) activity.comments.get(0)).zoneId = result.zoneId;
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				activity.commentEdit.setText(((CircleReply) activity.comments.get(0)).content);
				activity.comments.remove(0);
				activity.commentAdapter.notifyDataSetChanged();
				activity.showToastMessage("添加评论失败");
			}
		}

	}

}
