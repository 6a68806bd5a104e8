/*
 * Routes the chosen avatar option to the activity: item 0 picks an existing image and item 1 takes
 * a photo, while any other index does nothing.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

final class AvatarPickDialogListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;
	
	AvatarPickDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		
		case 0:
			activity.pickImage();
			break;
		
		case 1:
			activity.takePhoto();
			break;
		}
	}
}
