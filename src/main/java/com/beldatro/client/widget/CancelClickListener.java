/*
 * Click listener that closes the ContactInviteDialog it was built with by calling its dismiss
 * method.
 */
package com.beldatro.client.widget;

import android.view.View;

/**
 * 取消监听器
 */
final class CancelClickListener implements View.OnClickListener {
	final ContactInviteDialog dialog;
	
	CancelClickListener(final ContactInviteDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
