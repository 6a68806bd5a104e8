/*
 * Dialog button listener for CircleInfoActivity; its onClick ignores its arguments and changes no
 * state.
 */
package com.beldatro.client.circle;

import android.content.DialogInterface;

final class CircleInfoEmptyClickListener implements
		DialogInterface.OnClickListener {

	final CircleInfoActivity activity;

	CircleInfoEmptyClickListener(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
