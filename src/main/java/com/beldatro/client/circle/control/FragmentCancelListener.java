/*
 * Handles the fragment's loading dialog being cancelled: resets the pending request count,
 * dismisses and forgets the dialog, then cancels the attached work.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.Cancellable;

final class FragmentCancelListener implements DialogInterface.OnCancelListener {

	final BaseFragment fragment;
	final Cancellable listener;

	FragmentCancelListener(BaseFragment fragment, Cancellable listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		fragment.requestCount = 0;
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.dismiss();
		fragment.loadingDialog = null;
		// A null listener simply skips cancellation.
		if (listener != null)
			listener.cancel();
	}

}
