/*
 * Dismisses the exit dialog and ends the process only when the stored flag is "2"; any other flag
 * just closes the dialog.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.os.Process;

import com.beldatro.AppSettings;

/**
 * 简述： 退出按钮设置
 * 
 */
final class MainExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainExitDialogListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Both exit calls run only for flag "2".
		if (AppSettings.getFlag().equals("2")) {
			System.exit(0);
			Process.killProcess(Process.myPid());
		}
	}
}
