/*
 * Dialog button handler for the reset-password screen that only dismisses the dialog, leaving the
 * activity open.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class NoticeClickListener implements DialogInterface.OnClickListener {

	final ResetPwdActivity activity;

	NoticeClickListener(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
