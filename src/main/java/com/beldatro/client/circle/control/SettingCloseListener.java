/*
 * Settings dialog button handler whose only action is to dismiss the dialog, leaving the screen as
 * it was.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class SettingCloseListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingCloseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
