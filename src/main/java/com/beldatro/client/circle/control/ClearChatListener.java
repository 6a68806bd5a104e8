/*
 * Dialog button handler that removes the current user's rows from the chat and lateFriendList2
 * tables, sends two messages through HandlerHub and confirms with a toast.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.AppSettings;
import com.beldatro.client.data.LocationDbHelper;

final class ClearChatListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ClearChatListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		String userId = AppSettings.getUserId();
		// Both deletes filter on user_id, so stored rows of other accounts stay untouched.
		LocationDbHelper.getInstance().delete(
				"chat", "user_id=?",
				new String[] { userId });
		String userId2 = AppSettings.getUserId();
		LocationDbHelper.getInstance().delete(
				"lateFriendList2", "user_id=?",
				new String[] { userId2 });
		// Messages 20001 and 20005 go out only after both deletes, so receivers see the tables
		// already emptied.
		android.toolkit.HandlerHub.sendEmptyMessage(20001);
		android.toolkit.HandlerHub.sendEmptyMessage(20005);
		activity.showToastMessage("清空聊天记录成功");
	}
}
