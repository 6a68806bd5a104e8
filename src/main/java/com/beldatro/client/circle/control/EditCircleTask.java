/*
 * Sends an UpdateCircleRequest off the UI thread and reports the outcome on CircleCreateActivity.
 * A zero code flags CircleMyActivity for reload, broadcasts "mycircleRefresh", shows a success
 * toast and closes the edit screen through finishEdited.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;

import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UpdateCircleRequest;

final class EditCircleTask extends android.toolkit.task.BackgroundTask {
    final UpdateCircleRequest request;
    BaseResult response;

    final CircleCreateActivity activity;

    EditCircleTask(CircleCreateActivity ca, UpdateCircleRequest req) {
	response = null;
	activity = ca;
	request = req;
    }

    @Override
    public final void doInBackground() {
	response = Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
	if (!activity.isFinishing()) {
	    activity.dismissLoading();
	    // A null response means no reply arrived; -2 shows nothing, and any other code shows the
	    // server's text while the screen stays open.
	    if (response == null)
		activity.showNetworkError();
	    else if (response.code == 0) {
		CircleMyActivity.needsLoad = true;
		activity.sendBroadcast(new Intent("mycircleRefresh"));
		activity.showToastMessage("\u4FEE\u6539\u5708\u5B50\u6210\u529F");
		CircleCreateActivity.finishEdited(activity);
	    } else if (response.code != -2)
		activity.showToastMessage(response.text);
	}
    }
}
