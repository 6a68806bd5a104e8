package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CircleSubjectReviewRetryDialogListener implements
		OnClickListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewRetryDialogListener(
			final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any button click resends through sendComment; the button index is ignored.
	 */
	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		activity.sendComment();

	}
}
