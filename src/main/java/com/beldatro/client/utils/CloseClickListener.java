/*
 * Dialog button handler that only dismisses the dialog. The stored activity is not used in
 * onClick.
 */
package com.beldatro.client.utils;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	CloseClickListener(BaseActivity activity) {

		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
