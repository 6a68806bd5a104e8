/*
 * Opens a profile when a row of the nearby list is tapped, finding the tapped entry in
 * NearbyActivity.items by its position.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.AppSettings;
import com.beldatro.client.usercenter.UserInfoActivity;

final class NearbyItemClickListener implements AdapterView.OnItemClickListener{
	NearbyItemClickListener(NearbyActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle bundle;
		try{
			// Compares the current user id with the tapped user's id; a match opens UserInfoActivity,
			// any other id opens FriendInfoActivity.
			if(AppSettings.getUserId().equals(activity.items.get(position).friendId)){
				bundle = new Bundle();
				// Own row: the id goes under "userid" to UserInfoActivity through
				// startActivityClearTop.
				bundle.putString("userid", activity.items.get(position).friendId);
				activity.startActivityClearTop(UserInfoActivity.class, bundle);
			} else {
				// Anyone else: FriendInfoActivity gets the id under "friendid".
				Intent intent = new Intent(activity, FriendInfoActivity.class);	
				bundle = new Bundle();
				bundle.putString("friendid", activity.items.get(position).friendId);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} catch(Exception exception){
			// Any exception, such as a position outside items or a null current user id, is
			// printed and the tap does nothing.
			exception.printStackTrace();
		}
	}
	
	final NearbyActivity activity;
}
