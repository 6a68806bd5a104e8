/*
 * Closes the settings dialog it is attached to and does nothing else; the activity reference is
 * kept but unused.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class SettingDismissListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingDismissListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
