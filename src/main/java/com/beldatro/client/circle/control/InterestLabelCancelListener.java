/*
 * Closes the interest-label screen with a slide-right animation when the dialog's cancel button is
 * pressed, returning no result.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.R;

/**
 * 简述：取消监听器
 * 
 */
final class InterestLabelCancelListener implements DialogInterface.OnClickListener {
	final InterestLableActivity activity;

	InterestLabelCancelListener(InterestLableActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
}
