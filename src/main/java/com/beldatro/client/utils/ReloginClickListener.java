/*
 * Positive button of the exit dialog (id 0): it closes the dialog and sends the user back to
 * StartActivity through returnToLogin.
 */
package com.beldatro.client.utils;

import android.content.DialogInterface;

final class ReloginClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	ReloginClickListener(BaseActivity activity) {

		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.returnToLogin();
	}
}
