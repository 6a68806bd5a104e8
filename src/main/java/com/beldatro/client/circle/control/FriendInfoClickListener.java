/*
 * Handles a tap on a friend's photo in the recent-contacts list by opening that friend's info
 * screen with the friend id, then clearing the photo's highlight.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;

import com.beldatro.client.result.FriendListItem;

/**
 * 简述：点击好友头像信息相关操作
 * 
 */
final class FriendInfoClickListener implements View.OnClickListener {
	final LateListAdapter adapter;
	/**
	 * Index in activity.items, captured when LateListAdapter.getView builds this listener for the
	 * row.
	 */
	final int position;
	final LateViewHolder holder;

	FriendInfoClickListener(LateListAdapter parent, int position,
			LateViewHolder holder) {
		this.adapter = parent;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("friendid",
				((FriendListItem) this.adapter.activity.items
						.get(this.position)).friendid);
		this.adapter.activity.startActivityClearTop(FriendInfoActivity.class,
				bundle);
		// Clears the highlight set by ItemTouchHighlightListener on press, since the touch
		// listener's release handling may not have run before navigation.
		this.holder.photoSelected.setBackgroundDrawable(null);
	}
}
