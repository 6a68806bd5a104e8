/*
 * Opens the gift screen for the signed-in user whenever a gift item is tapped.
 */
package com.beldatro.client.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.AppSettings;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final UserInfoActivity activity;
	
	GiftItemClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position,
								  long id) {
		// The tapped position and id are ignored; the bundle carries only the current user id and
		// the name of the calling screen.
		Bundle bundle = new Bundle();
		
		bundle.putString("userId", AppSettings.getUserId());
		bundle.putString("activityFlag", "UserInfoActivity");
		activity.startActivityClearTop(UserGiftActivity.class, bundle);
	}
}
