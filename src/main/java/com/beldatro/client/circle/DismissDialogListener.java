/*
 * Dialog button listener that dismisses the clicked dialog, whichever button fired it.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final BaseFragmentActivity activity;

	DismissDialogListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
