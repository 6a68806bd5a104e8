/*
 * Dismisses the dialog and resets the shared CommonUtils.sdCardReady flag to false.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.client.utils.CommonUtils;

/**
 * 简述：对话框点击直接取消
 */
final class MainDismissDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDismissDialogListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Same reset as MainUserInfoDialogListener, so both buttons leave the flag cleared.
		CommonUtils.sdCardReady = false;
	}
}
