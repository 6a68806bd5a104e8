/*
 * Dialog button listener for CircleSubjectActivity; its onClick ignores its arguments and changes
 * no state.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

final class CircleSubjectCancelListener implements DialogInterface.OnClickListener {

	final CircleSubjectActivity activity;
	
	CircleSubjectCancelListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
