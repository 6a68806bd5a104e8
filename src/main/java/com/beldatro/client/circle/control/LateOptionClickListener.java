/*
 * Applies the recent-contact menu choice to both the local table lateFriendList2 and
 * LateActivity.items: option 0 deletes one contact, option 1 clears them all. Afterwards message
 * 20001 is sent, which MainHandlerCallback handles by recounting the unread badge.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.widget.Toast;

import com.beldatro.AppSettings;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.FriendListItem;

/**
 * 简述：删除单个或清空最近联系人
 * 
 */
final class LateOptionClickListener implements
		DialogInterface.OnClickListener {
	final LateItemLongClickListener owner;
	final int position;

	LateOptionClickListener(LateItemLongClickListener parent, int position) {
		this.owner = parent;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Deletes the single contact at the position that was long-pressed.
		case 0:
			String userIdDelete = AppSettings.getUserId();
			// Runs only when isEmpty on the check id is false and position is still inside
			// items. Otherwise "操作失败" is shown.
			if ((!android.toolkit.CommonUtils.isEmpty(userIdDelete))
					&& (this.owner.activity.items.size() > this.position)) {
				String userId = AppSettings.getUserId();
				String friendId = ((FriendListItem) this.owner.activity.items
						.get(this.position)).friendid;
				// The friend id is read before the list entry is removed, because removal would
				// shift later items into this position.
				LocationDbHelper.getInstance().delete("lateFriendList2",
						"user_id=? and send_User=?",
						new String[] { userId, friendId });

				// Both the database row and the in-memory entry are removed, keeping the list and
				// the table in step.
				this.owner.activity.items.remove(this.position);
				this.owner.activity.personAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this.owner.activity, "操作失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// Clears every recent contact of the current user, in memory and in the table. It uses the
		// same "操作失败" guard as option 0.
		case 1:
			String userIdClear = AppSettings.getUserId();
			if ((!android.toolkit.CommonUtils.isEmpty(userIdClear))
					&& (this.owner.activity.items.size() > this.position)) {
				this.owner.activity.items.clear();
				String userId = AppSettings.getUserId();
				LocationDbHelper.getInstance().delete("lateFriendList2",
						"user_id=?", new String[] { userId });

				this.owner.activity.personAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this.owner.activity, "操作失败", Toast.LENGTH_SHORT).show();
			}

		default:
			break;
		}
		// Sent for every choice, including a failed one, so the main screen's unread count is
		// recomputed.
		android.toolkit.HandlerHub.sendEmptyMessage(20001);
	}
}
