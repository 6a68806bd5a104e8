/*
 * Reloads the recent-contacts list from local storage when message 20002 arrives, then redraws the
 * list.
 */
package com.beldatro.client.circle.control;

import android.os.Handler;
import android.os.Message;

import com.beldatro.AppSettings;
import com.beldatro.client.utils.LocalDataHelper;

/**
 * 简述：最新 消息 Handler回调
 * 
 */
final class LateRefreshCallback implements Handler.Callback {
	final LateActivity activity;

	LateRefreshCallback(LateActivity parent) {
		this.activity = parent;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 20002:
			// Old entries are cleared before the reload, so the records are not added twice.
			if ((this.activity.items != null) && (this.activity.items.size() > 0)) {
				this.activity.items.clear();
			}
			// Records are loaded for the current user and passed to convertRecords, which the
			// adapter's data then reflects.
			this.activity.friendRecords = LocalDataHelper
					.loadLateFriend(AppSettings.getUserId());
			this.activity.convertRecords(this.activity.friendRecords);
			this.activity.personListView.setFocusable(false);
			this.activity.personAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage for the message.
		return false;
	}
}
