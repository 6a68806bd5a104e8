/*
 * Highlights a contact's photo while it is pressed and clears the highlight on release or cancel,
 * without consuming the touch.
 */
package com.beldatro.client.circle.control;

import android.view.MotionEvent;
import android.view.View;

import com.beldatro.R;

/**
 * 简述： 设置头像点击效果
 */
final class ItemTouchHighlightListener implements View.OnTouchListener {
	final LateListAdapter adapter;
	final LateViewHolder holder;

	ItemTouchHighlightListener(LateListAdapter parent, LateViewHolder holder) {
		this.adapter = parent;
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// DOWN sets the highlight; UP and CANCEL both clear it, so a scroll that steals the
		// gesture does not leave a row highlighted.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.holder.photoSelected
					.setBackgroundResource(R.drawable.photo_item_selected);
			break;
		case MotionEvent.ACTION_UP:
			this.holder.photoSelected.setBackgroundDrawable(null);
			break;
		case MotionEvent.ACTION_CANCEL:
			this.holder.photoSelected.setBackgroundDrawable(null);
			break;
		default:
			break;
		}
		// Returning false lets the view keep handling the touch, so FriendInfoClickListener still
		// receives the click.
		return false;
	}
}
