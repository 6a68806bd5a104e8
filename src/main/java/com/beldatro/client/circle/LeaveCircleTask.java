/*
 * Background task that sends the quitCircle action for the current user and the circle shown in a
 * CircleInfoActivity, then updates that activity with the outcome. doInBackground fills result,
 * which onPostExecute reads afterwards.
 */
package com.beldatro.client.circle;

import android.content.Intent;

import com.beldatro.AppSettings;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.CircleMyActivity;
import com.beldatro.client.utils.LocalDataHelper;

final class LeaveCircleTask extends android.toolkit.task.BackgroundTask {


    LeaveCircleTask(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doInBackground() {
        final String circleId = activity.circleId;
        result = Requests.sendUserAction(ApiUrls.quitCircle, circleId, AppSettings.getUserId());
    }

    @Override
    public final void onPostExecute() {
        activity.dismissLoading();
        // A null reply is shown as a network error and code -2 is silent. Any other nonzero code
        // shows the server's text.
        if (result == null) {
            activity.showNetworkError();
            return;
        } else if (result.code == 0) {
            activity.showToastMessage("您已经成功退出该圈子");
            // On success, other screens are told to refresh through the needsLoad flag and the
            // "mycircleRefresh" broadcast before the activity's closeCircle runs.
            CircleMyActivity.needsLoad = true;
            activity.sendBroadcast(new Intent("mycircleRefresh"));
            // isMember becomes "0". The local circle row is deleted only when the local count is not
            // zero.
            activity.circleInfo.isMember = "0";
            if (LocalDataHelper.getCircleCount(AppSettings.getUserId()) != 0) {
                final String circleId = activity.circleId;
                LocalDataHelper.deleteCircleOneByOne(circleId, AppSettings.getUserId());
            }
            activity.closeCircle();
        } else if (result.code != -2) {
            activity.showToastMessage(result.text);
            return;
        }
    }

    BaseResult result = null;
    final CircleInfoActivity activity;
}
