/*
 * Chooses how the interest-label screen's confirm button ends: save through the activity, close
 * without a result, or return the selected labels to the caller.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.content.Intent;

import com.beldatro.R;

/**
 * 简述：确定监听器
 * 
 */
final class InterestLabelConfirmListener implements DialogInterface.OnClickListener {
	final InterestLableActivity activity;

	InterestLabelConfirmListener(InterestLableActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// With userInfoMode 1 and a loaded userInfo, saving is delegated to saveLabels and this
		// listener does nothing more.
		if ((this.activity.userInfo != null)
				&& (this.activity.userInfoMode == 1)) {
			this.activity.saveLabels();
			return;
		}
		// Mode 1 without userInfo closes the screen and sets no result, so the caller gets nothing
		// back.
		if ((this.activity.userInfo == null)
				&& (this.activity.userInfoMode == 1)) {
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("selectorName", this.activity.selectedText);
		// Any other mode returns the comma-terminated label string under "selectorName" with
		// result code 13, the same code InterestLabelSaveTask uses.
		this.activity.setResult(13, intent);
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
}
