/*
 * Sends the typed credentials off the main thread, then on the main thread closes the loading
 * view. It then either records the login and opens the main screen or reports the failure.
 */
package com.beldatro;

import android.os.Bundle;

import android.toolkit.task.BackgroundTask;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.MainActivity;

final class LoginTask extends BackgroundTask {

	final LoginActivity activity;
	final String username;
	final String password;
	LoginResponse result = null;

	LoginTask(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void doInBackground() {
		result = Requests.loginUser(username, password);
	}

	@Override
	public final void onPostExecute() {
		if (!activity.isFinishing()) {
			activity.dismissLoading();
			if (result == null) {
				activity.showNetworkError();
			}
			else {
				// Code 0 resets the session start and saves the fields' raw text, untrimmed unlike
				// what was sent, for later prefill and auto-login. It then passes the server's
				// user id on to the main screen.
				if (result.code == 0) {	
					/**
					 * 表示登录成功
					 */
					AppSettings.setSessionStart(0);
					 ( (XlhtApp) activity.getApplication()).setLocation("当前位置用户");
					AppSettings.putString("username", activity.usernameInput.getText().toString());
					AppSettings.putString("password", activity.passwordInput.getText().toString());
					
					Bundle bundle = new Bundle();
					bundle.putString("userid", result.id);
					bundle.putString("apkUrl", result.versionUpdateUrl);
					bundle.putString("flag", result.flag);
					activity.startActivityClearTop(MainActivity.class,
							bundle);
					activity.finish();
				}
				else {
					// Codes 4 and 5 focus the username or password field before showing the
					// server's text; -3 and -1 get fixed messages, and any other code gets the
					// server's text.
					if (result.code == 4) {					
						activity.usernameInput.requestFocus();
						activity.showToastMessage(result.text);

					}
					else {
						if (result.code == 5) {
							activity.passwordInput.requestFocus();
							activity.showToastMessage(result.text);
						}
						else {
							if(result.code == -3){
								activity.showToastMessage("登录失败");
							}
							else{
								if(result.code == -1){
									activity.showToastMessage("服务器错误");
								}
								else{
									activity.showToastMessage(result.text);
								}
							}
							
						}

					}

				}

			}

		}

	}
}
