/*
 * Runs a request with Requests.execute for FriendInfoActivity. Unless the activity is finishing,
 * it dismisses loading, shows the network error for a null result and toasts result.text for any
 * nonzero code.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;

final class FriendInfoCheckTask extends android.toolkit.task.BackgroundTask {

    final FriendInfoActivity activity;

    final BaseRequest request;

    BaseResult result;

    FriendInfoCheckTask(FriendInfoActivity friendinfoactivity, BaseRequest baserequest) {
        super();
        result = null;
        activity = friendinfoactivity;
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
            } else if (result.code != 0) {
                activity.showToastMessage(result.text);
            }
        }
    }
}
