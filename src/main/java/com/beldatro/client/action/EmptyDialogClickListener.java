/*
 * Dialog button listener with an empty onClick, so pressing the button leaves only the dialog's
 * own dismissal.
 */
package com.beldatro.client.action;

import android.content.DialogInterface;

/**
 * 创建活动页对话框的按钮监听，不做处理
 * */
final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final ActCreateActivity activity;

	EmptyDialogClickListener(ActCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
