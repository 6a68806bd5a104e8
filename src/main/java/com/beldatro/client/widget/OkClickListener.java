/*
 * Click listener for the dialog's confirm button; like the cancel listener, a click only dismisses
 * the dialog.
 */
package com.beldatro.client.widget;

import android.view.View;

/**
 * 确定按钮的监听器
 */
final class OkClickListener implements View.OnClickListener {
	final ContactInviteDialog dialog;
	
	OkClickListener(final ContactInviteDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
