/*
 * Opens a profile page for the author of the topic at position, choosing the page by comparing the
 * author's senderId with the current user id.
 */
package com.beldatro.client.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.circle.control.FriendInfoActivity;
import com.beldatro.client.usercenter.UserInfoActivity;

/** Opens the profile page of the topic's author */
 final class CircleHeadClickListener implements View.OnClickListener {
	private final int position;
	private final CircleCommentAdapter adapter;
	CircleHeadClickListener(CircleCommentAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public final  void onClick(View v) {
		// The current user's own id opens UserInfoActivity with key "userid"; any other sender
		// opens FriendInfoActivity with "friendid". Both start with request code 11, so the result
		// returns to adapter.activity's onActivityResult.
		if(AppSettings.getUserId().equals(((CircleComment) adapter.items.get(position)).senderId)){
			Intent intent = new Intent();
			intent.setClass(adapter.activity, UserInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", ((CircleComment) adapter.items.get(position)).senderId);
			intent.putExtras(bundle);
			adapter.activity.startActivityForResult(intent, 11);
		}else{
			Intent intent = new Intent();
			intent.setClass(adapter.activity, FriendInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("friendid", ((CircleComment) adapter.items.get(position)).senderId);
			intent.putExtras(bundle);
			adapter.activity.startActivityForResult(intent, 11);
		}	
	}
}
