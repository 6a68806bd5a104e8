/*
 * Runs a request for FriendInfoActivity and, on code 0, shows one of two toasts and then calls
 * postResult. A finishing activity skips all of this. A null result also hides progressBar before
 * the network error is shown.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;

final class FriendInfoLoadTask extends android.toolkit.task.BackgroundTask {

    final FriendInfoActivity activity;

    final BaseRequest request;

    BaseResult result;

    FriendInfoLoadTask(FriendInfoActivity friendinfoactivity, BaseRequest baserequest) {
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
                activity.progressBar.setVisibility(View.GONE);
                activity.showNetworkError();
            } else if (result.code == 0) {
                // FriendInfoReportDialogListener sets isBusy to false for its first item, which
                // gives showPullBlackToast here; true gives showReportToast.
                if (activity.isBusy) {
                    FriendInfoActivity.showReportToast(activity);
                } else {
                    FriendInfoActivity.showPullBlackToast(activity);
                }
                FriendInfoActivity.postResult(activity);
            } else if (result.code != -2) {
                activity.showToastMessage(result.text);
            }
        }
    }
}
