/*
 * Runs the username-check request in doInBackground. In onPostExecute it acts on the result code:
 * 0 opens the next registration step carrying the username and password, and 1 reports that the
 * account already exists.
 */
package com.beldatro.client.usercenter;

import android.os.Bundle;

import com.beldatro.R;

/**
 * 检查用户名是否已被注册
 */
final class RegisterCheckTask extends android.toolkit.task.BackgroundTask {

    final com.beldatro.client.api.BaseRequest request;
    com.beldatro.client.api.BaseResult result = null;

    final RegisterActivity activity;

    RegisterCheckTask(RegisterActivity activity, com.beldatro.client.api.BaseRequest r) {
        this.activity = activity;
        request = r;
    }

    @Override
    public final void doInBackground() {
        result = com.beldatro.client.api.Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
        // A finishing activity gets no UI updates, not even dismissal of the loading indicator.
        if (activity.isFinishing()) {
            return;
        }

        activity.dismissLoading();

        // A null result is treated as a network failure; codes other than 0 and 1 only dismiss the
        // loading indicator.
        if (result == null) {
            activity.showNetworkError();
        }
        else {
            if (result.code == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("username", activity.username);
                bundle.putString("pwd", activity.password);
                activity.startActivityClearTop(RegisterNextActivity.class, bundle);

            }
            else if (result.code == 1) {
                activity.showNotice(activity.getString(R.string.notice_title), "该账号已经被注册,请重新输入!");
            }
        }

    }
}
