package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.utils.LocalDataHelper;

final class NearbyMapSubmitListener implements View.OnClickListener{
	NearbyMapSubmitListener(NearbyMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Saves the snippet text, the current time in milliseconds, latitude, longitude and user
		// id, all as strings, then hands the address back.
		LocalDataHelper.insertOrUpdateLatelyFriend(activity.snippetText.getText().toString(), String.valueOf(System.currentTimeMillis()), String.valueOf(activity.latitude), String.valueOf(activity.longitude), AppSettings.getUserId());
		activity.returnSelectedAddress();
	}
	final NearbyMapActivity activity;
}
