package com.beldatro.client.circle.control;

import android.content.Intent;

import com.beldatro.client.api.CreateCircleRequest;
import com.beldatro.client.api.CreateCircleResult;
import com.beldatro.client.api.Requests;

/**
 * Sends a new circle and applies the outcome to the activity.
 */
final class CreateCircleTask extends android.toolkit.task.BackgroundTask {
    final CreateCircleRequest request;
    CreateCircleResult response;

    final CircleCreateActivity activity;

    CreateCircleTask(CircleCreateActivity ca, CreateCircleRequest cr) {
	response = null;
	activity = ca;
	request = cr;
    }

    @Override
    public final void doInBackground() {
	response = Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
	// Re-enabled before the finishing check, so it runs even for a closing activity.
	activity.buildCircle.setEnabled(true);
	if (!activity.isFinishing()) {
	    activity.dismissLoading();
	    // A null response also clears the submit guard, unlike the other failure paths.
	    if (response == null) {
		activity.showNetworkError();
		CircleCreateActivity.clearSubmitted(activity);
	    } else if (response.code == 0) {
		activity.showToastMessage("\u5708\u5B50\u521B\u5EFA\u6210\u529F!");
		CircleCreateActivity.markFinished(activity);
		CircleMyActivity.needsLoad = true;
		activity.sendBroadcast(new Intent("mycircleRefresh"));
		CircleCreateActivity.closeScreen(activity);
	    } else if (response.code == 2) {
		// Code 2 puts a fixed message in failTextView. It is shown in the failure popup. Other codes
		// except -2 only clear the submit guard, with no message.
		activity.failTextView
			.setText("\u60A8\u521B\u5EFA\u7684\u5708\u5B50\u5DF2\u8FBE\u5230\u4E0A\u9650,\u65E0\u6CD5\u8FDB\u884C\u521B\u5EFA\u3002");
		CircleCreateActivity.showFailPopup(activity);
	    } else if (response.code != -2)
		CircleCreateActivity.clearSubmitted(activity);
	}
    }
}
