/*
 * Runs the ownership transfer for CircleGiveActivity. On a zero code it flags CircleMyActivity for
 * reload, broadcasts "mycircleRefresh", shows a success toast and finishes through
 * finishTransferred with the new owner's id under "circleMasterId". Code -2 shows nothing and
 * other codes show the server text.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;

import com.beldatro.client.adapter.CircleGiveAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;

/**
 * Sends the giveCircle action for activity.circleId, naming the picked member the new owner.
 */
final class TransferCircleTask extends android.toolkit.task.BackgroundTask {
    final String pickedId;
    BaseResult response;

    final CircleGiveActivity activity;

    TransferCircleTask(CircleGiveActivity cga, String s) {
	response = null;
	activity = cga;
	pickedId = s;
    }

    @Override
    public final void doInBackground() {
	response = Requests.sendUserAction(ApiUrls.giveCircle,
		activity.circleId, pickedId);
    }

    @Override
    public final void onPostExecute() {
	// A finishing activity calls cancel() instead of touching views.
	if (activity.isFinishing()) {
	    cancel();
	} else {
	    activity.dismissLoading();
	    // With a null response only the network error is shown and the screen stays open.
	    if (response == null)
		activity.showNetworkError();
	    else if (response.code == 0) {
		CircleMyActivity.needsLoad = true;
		activity.sendBroadcast(new Intent("mycircleRefresh"));
		activity.showToastMessage("\u79FB\u4EA4\u5708\u5B50\u6210\u529F");
		Bundle bundle = new Bundle();
		// The id is read from the static CircleGiveAdapter.pickedId, not from this task's pickedId
		// field.
		bundle.putString("circleMasterId",
			CircleGiveAdapter.pickedId);
		CircleGiveActivity.finishTransferred(activity, bundle);
	    } else if (response.code != -2)
		activity.showToastMessage(response.text);
	}
    }
}
