/*
 * Submits a request with Requests.execute off the UI thread and reports the outcome on
 * FeedbackActivity. Once the activity is finishing, nothing else happens. Otherwise loading is
 * dismissed first. A null result shows the network error, code 0 shows a toast and finishes the
 * screen, and any other code except -2 shows a failure toast.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;

final class FeedbackSubmitTask extends android.toolkit.task.BackgroundTask {

    final FeedbackActivity activity;

    final BaseRequest request;

    BaseResult result;

    FeedbackSubmitTask(FeedbackActivity feedbackactivity, BaseRequest baserequest) {
        super();
        result = null;
        activity = feedbackactivity;
        request = baserequest;
    }

    public final void doInBackground() {
        result = Requests.execute(request);
    }

    public final void onPostExecute() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            if (result == null) {
                activity.showNetworkError();
            } else if (result.code == 0) {
                activity.showToastMessage("提交成功");
                activity.finish();
            } else if (result.code != -2) {
                activity.showToastMessage("提交失败");
            }
        }
    }
}
