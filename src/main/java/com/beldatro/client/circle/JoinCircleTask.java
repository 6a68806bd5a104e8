/*
 * Background task for joining the circle shown in a CircleInfoActivity. doInBackground sends the
 * circle id through Requests.fetchUserInfo and stores the reply, which onPostExecute acts on
 * afterwards.
 */
package com.beldatro.client.circle;

import android.content.Intent;
import android.os.Bundle;

import com.beldatro.R;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.CircleInviteActivity;
import com.beldatro.client.circle.control.CircleMyActivity;

final class JoinCircleTask extends android.toolkit.task.BackgroundTask {


    JoinCircleTask(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doInBackground() {
        // The reply is kept in result, where onPostExecute() reads it.
        result = Requests.fetchUserInfo(activity.circleId);
    }

    @Override
    public final void onPostExecute() {
        activity.dismissLoading();
        // A null reply is shown as a network error. Code -2 ends with no message, and any other
        // nonzero code shows the server's text.
        if (result == null) {
            activity.showNetworkError();
            return;
        } else if (result.code == 0) {
            activity.showToastMessage("加入圈子成功");
            // On success the circle is saved locally, CircleMyActivity is flagged for reload, and
            // "mycircleRefresh" is broadcast before the members view is rebuilt.
            activity.saveCircleItem();
            CircleMyActivity.needsLoad = true;
            activity.sendBroadcast(new Intent("mycircleRefresh"));
            // isMember is set to "1" before circleInfo is handed to bindMembers.
            activity.circleInfo.isMember = "1";
            activity.bindMembers(activity.circleInfo);
            // If the activity's clicked flag is set, the user goes on to CircleInviteActivity with
            // a left-slide animation; otherwise the screen just finishes.
            if (activity.clicked) {
                Bundle bundle = new Bundle();
                bundle.putString("circleId", activity.circleId);
                activity.startActivityClearTop(CircleInviteActivity.class, bundle);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                activity.finish();
            }
        } else if (result.code != -2) {
            activity.showToastMessage(result.text);
            return;
        }
    }

    BaseResult result = null;
    final CircleInfoActivity activity;
}
