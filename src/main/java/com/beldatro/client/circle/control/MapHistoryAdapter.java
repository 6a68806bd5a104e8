/*
 * Supplies the map history list from MapHistoryActivity.historyList, a list of LoginResult,
 * showing each entry's code as the row text. Each row's point icon gets a NearbyListClickListener
 * with this adapter and the row index.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.result.LoginResult;

final class MapHistoryAdapter extends BaseAdapter {
	final MapHistoryActivity activity;
	LayoutInflater inflater;

	public MapHistoryAdapter(MapHistoryActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.activity.historyList.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.historyList.get(position);
	}

	/**
	 * The id is the position itself.
	 */
	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int id, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is not reused, so each row
		// gets fresh views and a listener bound to its own index.
		View mapHistoryView = this.inflater.inflate(
				R.layout.nearbymap_history_item, null);
		((TextView) mapHistoryView.findViewById(R.id.nearby_map_item_tv))
				.setText(((LoginResult) this.activity.historyList.get(id)).code);
		((ImageView) mapHistoryView
				.findViewById(R.id.nearby_map_item_point))
				.setOnClickListener(new NearbyListClickListener(this, id));
		return mapHistoryView;
	}
}
