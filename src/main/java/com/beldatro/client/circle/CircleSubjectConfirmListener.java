/*
 * Dialog button listener that forwards any click to CircleSubjectActivity.joinCircle, whichever
 * dialog or button fired it.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

/**
 * Confirm button; it joins the circle.
 */
final class CircleSubjectConfirmListener implements DialogInterface.OnClickListener {

	final CircleSubjectActivity activity;
	
	CircleSubjectConfirmListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.joinCircle();
	}
	
}
