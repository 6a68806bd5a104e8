/*
 * A dialog button listener with an empty handler, so this code does nothing on the click beyond
 * whatever the dialog does itself.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CircleSubjectReviewCancelDialogListener implements
		OnClickListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewCancelDialogListener(
			final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {

	}
}
