/*
 * Opens the main screen for a successful auto-login once the minimum splash time has passed, then
 * finishes the start screen.
 */
package com.beldatro;

import android.os.Bundle;

import com.beldatro.client.circle.control.MainActivity;

final class DelayedMainOpener implements Runnable {

	final AutoLoginTask autoLoginTask;

	DelayedMainOpener(AutoLoginTask autoLoginTask) {
		this.autoLoginTask = autoLoginTask;
	}

	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putString("userid", AppSettings.getUserId());
		// result is non-null here because AutoLoginTask posts this runnable only for code 0.
		bundle.putString("apkUrl", autoLoginTask.result.versionUpdateUrl);
		bundle.putString("flag", autoLoginTask.result.flag);
		autoLoginTask.activity.startActivityClearTop(MainActivity.class,
				bundle);
		autoLoginTask.activity.finish();
	}
}
