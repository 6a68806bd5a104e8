/*
 * Confirm button of the logout alert: it clears the stored password, opens StartActivity and
 * finishes the current activity.
 */
package com.beldatro.client.utils;

import android.content.DialogInterface;
import android.content.Intent;

import com.beldatro.AppSettings;
import com.beldatro.StartActivity;

final class LogoutClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	LogoutClickListener(BaseActivity activity) {

		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		// Clearing the flag lets SessionTimeoutHandler show a later timeout alert.
		activity.alertShowing = false;
		// Only the password is blanked. The username stays in AppSettings.
		AppSettings.putString("password", "");
		Intent intent = new Intent(activity.getApplicationContext(), StartActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}
}
