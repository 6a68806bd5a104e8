/*
 * Invites one friend to activity.circleId through Requests.executeAction off the UI thread. On a
 * zero code it shows a success toast and finishes with result code 11 and no data; a finishing
 * activity cancels the task instead.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;

final class InviteFriendTask extends android.toolkit.task.BackgroundTask {
    final String friendId;
    BaseResult response;

    final CircleInviteActivity activity;

    InviteFriendTask(CircleInviteActivity cia, String s) {
	response = null;
	activity = cia;
	friendId = s;
    }

    @Override
    public final void doInBackground() {
	BaseResult baseResult = Requests.executeAction(activity.circleId,
		friendId);
	response = baseResult;
    }

    @Override
    public final void onPostExecute() {
	if (activity.isFinishing())
	    cancel();
	else {
	    activity.dismissLoading();
	    // With a null response only the network error is shown and the screen stays open.
	    if (response == null)
		activity.showNetworkError();
	    else if (response.code == 0) {
		activity.showToastMessage("\u9080\u8BF7\u670B\u53CB\u52A0\u5165\u5708\u5B50\u6210\u529F");
		// The caller gets result code 11 and a null Intent.
		activity.finishWithResult(11, null);
	    } else {
		// Every non-zero code closes the screen, and -2 only skips the message. A null
		// response calls neither.
		if (response.code != -2)
		    activity.showToastMessage(response.text);
		activity.finish();
	    }
	}
    }
}
