/*
 * Runs when the loading dialog is cancelled: it resets the owning activity's loading state and
 * then notifies the request's Cancellable.
 */
package com.beldatro.client.utils;

import android.content.DialogInterface;

import com.beldatro.Cancellable;

final class LoadingCancelListener implements
		android.content.DialogInterface.OnCancelListener {

	final BaseActivity activity;
	final Cancellable callback;

	LoadingCancelListener(BaseActivity activity, Cancellable cancellable) {

		this.activity = activity;
		callback = cancellable;
	}

	public final void onCancel(DialogInterface arg0) {
		// The count is zeroed first, so later dismissLoading calls find no dialog and stay at 0.
		activity.loadingCount = 0;
		if(activity.loadingDialog!=null)
			activity.loadingDialog.dismiss();
		activity.loadingDialog = null;
		// A null callback is allowed, in which case only the dialog state is reset.
		if (callback != null)
			callback.cancel();
	}
}
