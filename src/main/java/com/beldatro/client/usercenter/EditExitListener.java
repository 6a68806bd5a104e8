/*
 * Closes the edit activity on any dialog button and replaces the default exit transition with the
 * slide-right animations.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

import com.beldatro.R;

final class EditExitListener implements DialogInterface.OnClickListener {
	final UserInfoEditActivity activity;
	
	EditExitListener(UserInfoEditActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		// This must come right after finish() to take effect for this exit.
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
