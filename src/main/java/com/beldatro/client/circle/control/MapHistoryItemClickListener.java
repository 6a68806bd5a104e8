package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.result.MapHistoryItem;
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
		// Row 0 always starts a new location lookup and never returns a history entry.
		if (position == 0) {
			this.activity.fromNearby = false;
			this.activity.locate();
		} else if (position < this.activity.historyList.size()) {
			// Every entry except "当前位置" is saved again for the user, with the current time in
			// milliseconds as a string.
			if ((!((MapHistoryItem) this.activity.historyList.get(position)).name
					.equals("当前位置"))
					&& (position != this.activity.historyList.size())) {
				LocalDataHelper.saveMapHistory(
						((MapHistoryItem) this.activity.historyList.get(position)).name,
						String.valueOf(System.currentTimeMillis()), 
						((MapHistoryItem) this.activity.historyList
								.get(position)).latitude,
						((MapHistoryItem) this.activity.historyList
								.get(position)).longitude, MapHistoryActivity
						.getUserId());
			}
			MapHistoryActivity
					.returnResult(
							this.activity,
							((MapHistoryItem) this.activity.historyList.get(position)).name,
							Double.valueOf(
									((MapHistoryItem) this.activity.historyList
											.get(position)).latitude),
							Double
									.valueOf(
											((MapHistoryItem) this.activity.historyList
													.get(position)).longitude));
		}
	}
}
