/*
 * Sends the registration request in doInBackground. In onPostExecute it hands off to the
 * activity's avatar upload on code 0, or shows an error notice otherwise.
 */
package com.beldatro.client.usercenter;

import com.beldatro.R;

final class RegisterDoneTask extends android.toolkit.task.BackgroundTask {

    final com.beldatro.client.api.RegisterRequest request;
    com.beldatro.client.api.UserIdResponse result = null;

    final RegisterDoneActivity activity;

    RegisterDoneTask(RegisterDoneActivity doneactivity, com.beldatro.client.api.RegisterRequest registerrequest) {
        activity = doneactivity;
        request = registerrequest;
    }

    @Override
    public final void doInBackground() {
        result = com.beldatro.client.api.Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
        if (activity.isFinishing()) {
            return;
        }

        // Loading is dismissed only on the failure paths; on success it stays visible while the
        // upload step continues.
        if (result == null) {
            activity.dismissLoading();
            activity.showNotice(activity.getString(R.string.notice_title), "注册失败!");
        }
        else {
            if (result.code == 0) {
                // Code 0 goes on to the avatar upload, which then logs in.
                activity.uploadHeadImage();
            }
            else {
                activity.dismissLoading();
                // A non-zero code shows the server's own text, while a null result shows a fixed
                // failure message.
                activity.showNotice(activity.getString(R.string.notice_title), result.text);
            }
        }
    }
}
