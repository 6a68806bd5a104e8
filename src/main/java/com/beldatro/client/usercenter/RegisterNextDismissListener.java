/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is not used.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

final class RegisterNextDismissListener implements
		DialogInterface.OnClickListener {
	final RegisterNextActivity activity;

	RegisterNextDismissListener(RegisterNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
