/*
 * Opens the chat room for the tapped recent contact, passing its friend id, display name, age, sex
 * and image address in a bundle.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.result.FriendListItem;

/**
 * 简述：点击最近联系人进入聊天界面
 * 
 */
final class LateItemClickListener implements AdapterView.OnItemClickListener {
	final LateActivity activity;

	LateItemClickListener(LateActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("friendid",
				((FriendListItem) this.activity.items.get(position)).friendid);
		FriendListItem item = (FriendListItem) this.activity.items
				.get(position);
		// The display name is the remark when it is non-null and non-empty, otherwise the
		// nickname. Example: remark "" with nickname "Lee" sends "Lee".
		String remarks;
		if (item.remarks != null
				&& ((FriendListItem) this.activity.items.get(position)).remarks
						.length() > 0) {
			remarks = ((FriendListItem) this.activity.items.get(position)).remarks;
		} else {
			remarks = ((FriendListItem) this.activity.items.get(position)).nickname;
		}

		bundle.putString("nickname", remarks);
		bundle.putString("age",
				((FriendListItem) this.activity.items.get(position)).ages);
		bundle.putString("sex",
				((FriendListItem) this.activity.items.get(position)).sex);
		bundle.putString("imageAddr",
				((FriendListItem) this.activity.items.get(position)).image_addr);
		// Bundle keys are "friendid", "nickname", "age", "sex" and "imageAddr".
		this.activity.startActivityClearTop(ChatRoomActivity.class, bundle);
	}
}
