/*
 * Logs in with the given username and password in the background, then on the UI thread hides
 * loading and acts on the result code. Code 0 shows a success toast, sets two CommonUtils flags,
 * saves the credentials to AppSettings and opens the guide page with the user id, clearing the
 * stack above it. Codes -3, -1 and any others show toasts, and a null result shows a network
 * error.
 */
package com.beldatro.client.usercenter;

import android.os.Bundle;

import com.beldatro.AppSettings;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.GuidePageActivity;
import com.beldatro.client.utils.CommonUtils;

/**
 * 注册
 */
final class RegisterTask extends android.toolkit.task.BackgroundTask {
	final RegisterDoneActivity activity;
	final String username;
	final String password;
	LoginResponse result = null;

	RegisterTask(RegisterDoneActivity activity, String username,
			String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void doInBackground() {
		result = Requests.loginUser(username, password);

	}

	@Override
	public void onPostExecute() {

		// Loading is dismissed before the finishing check, unlike GiftListLoadTask, so it is
		// hidden even when the activity is closing.
		activity.dismissLoading();
		if (activity.isFinishing()) {
			return;
		}

		if (result == null) {
			activity.showNetworkError();
		} else {
			switch (result.code) {

			case 0:
				activity.showToastMessage("注册成功!");

				CommonUtils.enableLogging = true;
				CommonUtils.sdCardReady = true;

				// 存储新的用户名和密码
				AppSettings.putString("username", username);
				AppSettings.putString("password", password);
				Bundle bundle = new Bundle();
				// The user id is read after the login call has returned, and the guide page
				// receives it as "userid".
				bundle.putString("userid", AppSettings.getUserId());

				activity.startActivityClearTop(GuidePageActivity.class, bundle);

				// Finishing after the launch keeps back navigation from returning to this screen.
				activity.finish();
				break;
			case -3:
				activity.showToastMessage("登录失败");
				break;
			case -1:
				activity.showToastMessage("服务器错误");

				break;

			default:
				activity.showToastMessage(result.text);
				break;
			}
		}

	}
}
