/*
 * Dialog button handler that dismisses the dialog first, then calls the activity's backToStart.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

/** Defines dismiss dialog reload listener */
 final class DismissDialogAndReloadListener implements 	DialogInterface.OnClickListener {
	final BaseFragmentActivity activity;

	DismissDialogAndReloadListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.backToStart();
	}
}
