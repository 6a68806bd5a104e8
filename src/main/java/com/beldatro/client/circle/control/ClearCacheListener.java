/*
 * Dialog button handler that closes the dialog, asks ImageLoader to delete its image cache and
 * confirms with a toast on the settings screen.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.client.image.ImageLoader;

final class ClearCacheListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	ClearCacheListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ImageLoader.deleteAllCache();
		activity.showToastMessage("清除缓存成功");
	}
}
