/*
 * Dialog button handler that only dismisses the dialog and does nothing with the stored activity.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

/** Defines dismiss dialog listener */
 final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final BaseFragmentActivity activity;

	DismissDialogListener2(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
