/*
 * Confirms logout: clears the logged-in flag, sends message 10001, then tells the server when a
 * network is available or logs out locally right away when it is not.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.AppSettings;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	LogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSettings.setLoggedIn(false);
		android.toolkit.HandlerHub.sendEmptyMessage(10001);
		if (AppSettings.isNetworkConnected()) {
			SettingActivity.sendLogoutRequest(activity);
		} else {
			SettingActivity.logout(activity);
		}
	}
}
