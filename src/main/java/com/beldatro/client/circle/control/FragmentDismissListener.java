/*
 * Dialog button handler for a fragment that only dismisses the dialog; the stored fragment is not
 * used.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class FragmentDismissListener implements DialogInterface.OnClickListener {

	final BaseFragment fragment;

	FragmentDismissListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
