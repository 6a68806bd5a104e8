/*
 * Confirm handler for the edit dialog: it saves the user info when the trimmed name is non-empty
 * and userInfo has loaded, and asks to confirm exit when the name is blank.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;
import android.text.TextUtils;

final class EditConfirmListener implements DialogInterface.OnClickListener {
	final UserInfoEditActivity activity;
	
	EditConfirmListener(UserInfoEditActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// A non-empty name while userInfo is still null matches neither branch, so the click then
		// does nothing.
		if (!TextUtils.isEmpty(activity.nameView.getText().toString().trim()) &&
				activity.nameView.getText().toString().length() > 0 &&
				activity.userInfo != null) {
			activity.saveUserInfo();
		} else if (TextUtils.isEmpty(activity.nameView.getText().toString().trim()) &&
				activity.nameView.getText().toString().trim().length() <= 0) {
			activity.confirmExit();
		}
	}
}
