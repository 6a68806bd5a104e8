/*
 * Builds the main screen's extras from AppSettings alone, putting the stored user id, the stored
 * location under "apkUrl" and the flag, then finishes the start screen.
 */
package com.beldatro;

import android.os.Bundle;

import com.beldatro.client.circle.control.MainActivity;

/**
 * 断网方式下的登录
 */
final class MainOpener implements Runnable {

	final StartActivity activity;

	MainOpener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putString("userid", AppSettings.getUserId());
		bundle.putString("apkUrl", AppSettings.getLocation());
		bundle.putString("flag", AppSettings.getFlag());
		activity.startActivityClearTop(MainActivity.class,
				bundle);
		activity.finish();
	}
}
