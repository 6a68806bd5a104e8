/*
 * Dialog button handler for the settings screen that only dismisses the dialog; the stored
 * activity is not used.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class SettingCancelListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingCancelListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
