/*
 * Saves the signature on the server in doInBackground. On code 0, onPostExecute copies the text
 * into the local user table, updates the activity's flag, returns a result, and closes the screen
 * with a slide animation.
 */
package com.beldatro.client.usercenter;

import com.beldatro.R;
import com.beldatro.client.data.LocationDbHelper;

final class SaveSignatureTask extends android.toolkit.task.BackgroundTask {

    final com.beldatro.client.api.SaveUserInfoRequest request;
    com.beldatro.client.api.BaseResult result = null;

    final UserSignatureActivity activity;

    SaveSignatureTask(UserSignatureActivity activity, com.beldatro.client.api.SaveUserInfoRequest r) {
        this.activity = activity;
        request = r;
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

        activity.dismissLoading();

        // Null means no response and shows the network error; a non-zero code only dismisses the
        // loading indicator.
        if (result == null) {
            activity.showNetworkError();
        }
        else {
            if (result.code == 0) {
                activity.showToastMessage("保存签名成功");
                // The text is read from the input again, so the value saved locally is whatever
                // the field holds when the request completes.
                final String signature = activity.signatureInput.getText().toString();
                String userID = UserSignatureActivity.getCurrentUserId();
                new com.beldatro.client.cache.UserInfoDao();
                LocationDbHelper.getInstance().execSql("update user set characterNote=? where user_id=?",
                        new Object[]{signature, userID});
                // A flag of "2" is kept as it is; any other value becomes "1".
                if (!activity.flag.equals("2")) {
                    activity.flag = "1";
                }
                UserSignatureActivity.finishWithResult(activity);
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }

        }
    }
}
