/*
 * Dialog button handler that dismisses the dialog, then closes the reset-password screen with a
 * slide-right exit whose override follows finish() so it applies.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.R;

final class NoticeClickListener2 implements DialogInterface.OnClickListener {

	final ResetPwdActivity activity;

	NoticeClickListener2(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

}
