/*
 * Refreshes the avatar view when a message arrives: if the stored avatar setting equals the
 * cropped image path in the cache directory, that file is decoded directly; otherwise the setting
 * is handed to ImageLoader.
 */
package com.beldatro.client.usercenter;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.beldatro.AppSettings;
import com.beldatro.client.image.ImageLoader;

final class AvatarLoadCallback implements Handler.Callback {
	final UserInfoActivity activity;
	
	AvatarLoadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	public final boolean handleMessage(Message msg) {
		if ((activity.getCacheDir() + "/CROPIMG.png").equals(AppSettings.getString("userAvatar", "-1"))) {
			activity.avatarView.setImageBitmap(
			  BitmapFactory.decodeFile(activity.getCacheDir() + "/CROPIMG.png"));
		} else {
			ImageLoader.displayImage(activity.avatarView,
			  AppSettings.getString("userAvatar", "-1"));
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
