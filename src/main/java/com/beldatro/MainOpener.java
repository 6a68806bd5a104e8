package com.beldatro;

import android.content.Intent;
import android.os.Bundle;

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
		// MainActivity is named by its class name, as it needs every screen of the app.
		activity.startActivity(new Intent().setClassName(activity, "com.beldatro.client.circle.control.MainActivity")
				.putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		activity.finish();
	}
}
