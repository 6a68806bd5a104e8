/*
 * Logs in with the saved credentials off the main thread, then on the main thread either opens the
 * main screen or brings back the start screen's buttons and shows why login failed. StartActivity
 * passes in the time it started so that the splash screen stays up for at least two seconds.
 */
package com.beldatro;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import android.toolkit.ThreadManager;
import android.toolkit.task.BackgroundTask;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.MainActivity;

final class AutoLoginTask extends BackgroundTask {

	final StartActivity activity;
	final long startTime;
	final String username;
	final String password;

	LoginResponse result = null;

	AutoLoginTask(StartActivity activity, long startTime, String username,
			String password) {
		this.activity = activity;
		this.startTime = startTime;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void doInBackground() {

		// The result is read by onPostExecute and by DelayedMainOpener, and null means the request
		// produced no response.
		result = Requests.loginUser(username, password);
	}

	@Override
	public final void onPostExecute() {
		if (!activity.isFinishing()) {
			if (result == null) {
				activity.loginButton.setVisibility(View.VISIBLE);
				activity.registerButton.setVisibility(View.VISIBLE);
				activity.showNetworkError();
			}
			else {
				if (result.code == 0) {

					// For example, if 500 ms have passed, DelayedMainOpener is posted 2000 + start
					// − now = 1500 ms later.
					if (System.currentTimeMillis() - startTime < 2000) {
						final Handler handler = ThreadManager.getMainHandler();
						handler.postDelayed(new DelayedMainOpener(this),
								2000 + startTime - System.currentTimeMillis());
					}
					else {
						Bundle bundle = new Bundle();
						bundle.putString("userid", AppSettings.getUserId());						
						bundle.putString("apkUrl", result.versionUpdateUrl);
						bundle.putString("flag", result.flag);
						activity.startActivityClearTop(MainActivity.class,
								bundle);
						activity.finish();
					}
				}
				else {

					// The buttons were hidden for auto-login, so showing them again lets the user
					// log in by hand.
					activity.loginButton.setVisibility(View.VISIBLE);
					activity.registerButton.setVisibility(View.VISIBLE);
					if (result.code == -3) {
						activity.showToastMessage("登录失败");
					}
					else {
						if (result.code == -1) {
							activity.showToastMessage("服务器错误");
						}
						else {
							activity.showToastMessage(result.text);
						}
					}
				}
			}

		}
	}
}
