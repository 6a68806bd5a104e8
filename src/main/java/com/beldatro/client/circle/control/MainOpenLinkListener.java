/*
 * Dismisses the dialog and opens the link stored in AppSettings in a viewer, then exits the app
 * when the stored flag is "2".
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.beldatro.AppSettings;
import com.beldatro.XlhtApp;

/**
 * 简述：用浏览器打开链接，标志为2时退出应用
 * 
 */
final class MainOpenLinkListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainOpenLinkListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The URI comes from AppSettings.getLocation() and is opened with the standard VIEW
		// action.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppSettings
				.getLocation()));
		this.activity.startActivity(intent);
		// The viewer is started before the exit, so the link still opens when the app quits.
		if (AppSettings.getFlag().equals("2"))
			XlhtApp.exitApp();
	}
}
