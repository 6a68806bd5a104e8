/*
 * Updates MainActivity's header on handler messages: 20001 refreshes the unread-count badge, 20004
 * the name line and 20003 the avatar. Any other message is ignored.
 */
package com.beldatro.client.circle.control;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.LocalDataHelper;

/**
 * 简述： 系统消息回调
 * 
 */
final class MainHandlerCallback implements Handler.Callback {
	final MainActivity activity;

	MainHandlerCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 20001:
				// The badge is hidden with GONE when the total is 0 or less. Otherwise it shows
				// the total, which is queried again for the text.
				if (LocalDataHelper.sumLatelyFriendCount(AppSettings.getUserId()) > 0) {
					this.activity.messageCountView.setVisibility(View.VISIBLE);
					this.activity.messageCountView.setText(String.valueOf(
							LocalDataHelper.sumLatelyFriendCount(AppSettings
									.getUserId())));
				} else {
					this.activity.messageCountView.setVisibility(View.GONE);
				}
			
			break;
		case 20004:
			// Example: nickname "Ann" and user id "1001" display as "Ann  (1001)". A missing
			// nickname gives "".
			this.activity.usernameView.setText(AppSettings.getString(
					"nickname", "")
					+ "  ("
					+ AppSettings.getUserId()
					+ ")");
			break;
		case 20003:
				// When the stored avatar path is the cached CROPIMG.png, that file is decoded
				// directly. The "-1" default makes a missing setting fail this test.
				if ((this.activity.getCacheDir() + "/CROPIMG.png")
						.equals(AppSettings.getString("userAvatar", "-1"))) {
					this.activity.avatarView
							.setImageBitmap(BitmapFactory
									.decodeFile(this.activity.getCacheDir()
											+ "/CROPIMG.png"));
				} else {
					// Otherwise the stored path, or null if absent, goes to ImageLoader together
					// with round_default_icon.
					String imagePath = AppSettings.getString("userAvatar",
							null);
					ImageLoader.displayImage(this.activity.avatarView, imagePath,
							R.drawable.round_default_icon);
				}
			break;
		default:
			break;
		}
		return false;
	}
}
