/*
 * Handles message 30001 for its activity by showing the login-timeout alert unless one is already
 * up. It returns false whether or not it acted.
 */
package com.beldatro.client.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 会话超时
 *
 */
final class SessionTimeoutHandler implements Handler.Callback {

	final BaseActivity activity;

	SessionTimeoutHandler(BaseActivity activity) {

		this.activity = activity;
	}

	public final boolean handleMessage(Message message) {
		
		// Messages with any other what value are left alone.
		if(message.what != 30001) {
			return false;
		}
		if (!((BaseActivity) activity).alertShowing)
			activity.showLogoutAlert(
					"提示",
					"您的账号登录超时，请重新登录");
		return false;
	}
}
