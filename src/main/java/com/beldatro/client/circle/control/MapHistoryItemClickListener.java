/*
 * Handles a tap in the map history list: the first row starts a fresh location lookup, and any
 * other row returns its name and two coordinates to the activity. Rows other than "当前位置" are also
 * recorded in the recent list first.
 */
package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.result.LoginResult;
import com.beldatro.client.utils.LocalDataHelper;

/**
 * 简述：项目点击监听
 * 
 */
final class MapHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final MapHistoryActivity activity;

	MapHistoryItemClickListener(MapHistoryActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Row 0 clears fromNearby and calls locate(); it never reaches returnResult.
		if (position == 0) {
			this.activity.fromNearby = false;
			this.activity.locate();
		} else if (position < this.activity.historyList.size()) {
			// Rows labelled "当前位置" are not recorded, but their values are still returned below.
			if ((!((LoginResult) this.activity.historyList.get(position)).code
					.equals("当前位置"))
					&& (position != this.activity.historyList.size())) {
				LocalDataHelper.insertOrUpdateLatelyFriend(
						((LoginResult) this.activity.historyList.get(position)).code,
						String.valueOf(System.currentTimeMillis()), 
						((LoginResult) this.activity.historyList
								.get(position)).message,
						((LoginResult) this.activity.historyList
								.get(position)).sessionToken, MapHistoryActivity
						.getCurrentUserId());
			}
			// message and sessionToken are parsed with Double.valueOf, which throws
			// NumberFormatException for non-numeric text. Positions at or past the list size do
			// nothing.
			this.activity
					.returnResult(
							((LoginResult) this.activity.historyList.get(position)).code,
							Double.valueOf(
									((LoginResult) this.activity.historyList
											.get(position)).message),
							Double
									.valueOf(
											((LoginResult) this.activity.historyList
													.get(position)).sessionToken));
		}
	}
}
