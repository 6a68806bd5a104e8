/*
 * Sends the profile save request in doInBackground. On code 0, onPostExecute shows a success
 * toast, copies the on-screen fields into the local user row, and updates the activity's flag. It
 * then finishes with the result and a slide animation, stores the nickname in app settings, and
 * posts message 20004 through HandlerHub.
 */
package com.beldatro.client.usercenter;

import com.beldatro.R;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.utils.ConstellationUtil;

final class SaveUserInfoTask extends android.toolkit.task.BackgroundTask {

    final com.beldatro.client.api.SaveUserInfoRequest request;
    com.beldatro.client.api.BaseResult result = null;

    final UserInfoEditActivity activity;

    SaveUserInfoTask(UserInfoEditActivity activity, com.beldatro.client.api.SaveUserInfoRequest r) {
        this.activity = activity;
        request = r;
    }

    @Override
    public final void doInBackground() {
        result = com.beldatro.client.api.Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
        // Nothing is touched once the activity is finishing, including the loading indicator.
        if (activity.isFinishing()) {
            return;
        }

        activity.dismissLoading();

        // A null result means no response and shows the network error; a non-zero code only
        // dismisses the loading indicator.
        if (result == null) {
            activity.showNetworkError();
        }
        else {
            if (result.code == 0) {
                UserInfoEditActivity.showSaveSuccessToast(activity);
                final String nickName = activity.nameView.getText().toString();
                final String birthday = activity.birthdayView.getText().toString();
                // The constellation is derived from the birthday text rather than read from a
                // field, so it is computed from the same text that is saved as the birthday.
                final String constellation = ConstellationUtil.getConstellation(activity.birthdayView.getText().toString());
                final String city = activity.locationView.getText().toString();
                final String hometown = activity.hometownView.getText().toString();
                final String trade = activity.tradeView.getText().toString();
                final String company = activity.companyView.getText().toString();
                final String userId = com.beldatro.AppSettings.getUserId();

                new com.beldatro.client.cache.UserInfoDao();
                // Parameters follow the SQL placeholders in order; the trade field goes into the
                // job column, and the user id from AppSettings selects the row.
                LocationDbHelper.getInstance()
                        .execSql(
                                "update user set nickName=?, birthday=?, constellation=?, city=?, hometown=?, job=?, company=? where user_id=?",
                                new Object[] { nickName, birthday, constellation, city, hometown, trade, company,
                                       userId });
                // A flag of "2" is kept; any other value becomes "1".
                if (!activity.flag.equals("2")) {
                    activity.flag = "1";
                }
                UserInfoEditActivity.finishWithResult(activity);
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                com.beldatro.AppSettings.putString("nickname", activity.nameView.getText().toString());
                android.toolkit.HandlerHub.sendEmptyMessage(20004);
            }
        }
    }
}
