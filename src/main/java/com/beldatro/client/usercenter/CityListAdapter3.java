/*
 * Backs a list view with a raw list of region names, inflating one row layout per name and keeping
 * a holder in the row's tag. Rows whose name contains 市 or 特别 hide their icon; the hometown click
 * listener applies the same test to decide that such entries open no lower level.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;

import java.util.List;

/**
 * 适配器
 */
final class CityListAdapter3 extends BaseAdapter {
	final UserHometownActivity activity;
	/**
	 * getView casts each element to String, so the list must hold only strings.
	 */
	private List cities;

	public CityListAdapter3(UserHometownActivity activity, List list) {
		this.activity = activity;
		this.cities = list;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder = null;
		// A convertView is reused only if it is an ImageView; any other view causes a fresh row to
		// be inflated with a new holder.
		if (convertView == null || !(convertView instanceof ImageView)) {
			convertView = View.inflate(activity.getApplicationContext(),
					R.layout.xlht_city_selecter_item, null);
			viewHolder = new CityViewHolder();
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tvSelecterLocation);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.ivSelecterLocation);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		// A name containing 市 or 特别 shows only its text, with the icon set to GONE.
		if (((String) cities.get(position)).contains("市")
				|| ((String) cities.get(position)).contains("特别")) {
			viewHolder.icon.setVisibility(View.GONE);
		}
		viewHolder.nameText.setText((CharSequence) cities.get(position));

		return convertView;

	}
}
