package com.beldatro;

import android.content.Intent;
import android.os.Bundle;

final class DelayedMainOpener implements Runnable {

	final AutoLoginTask autoLoginTask;

	DelayedMainOpener(AutoLoginTask autoLoginTask) {
		this.autoLoginTask = autoLoginTask;
	}

	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putString("userid", AppSettings.getUserId());
		bundle.putString("apkUrl", autoLoginTask.result.versionUpdateUrl);
		bundle.putString("flag", autoLoginTask.result.flag);
		// MainActivity is named by its class name, as it needs every screen of the app.
		autoLoginTask.activity.startActivity(new Intent().setClassName(autoLoginTask.activity, "com.beldatro.client.circle.control.MainActivity")
				.putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		autoLoginTask.activity.finish();
	}
}
