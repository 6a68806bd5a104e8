/*
 * List adapter for the hometown city screen that shows one text row for each city name in the list
 * passed to its constructor.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldatro.R;

import java.util.List;

final class CityListAdapter extends BaseAdapter {
	final UserHometownCityActivity activity;

	private List cities = null;
	
	public CityListAdapter(UserHometownCityActivity activity, List cities) {
		this.activity = activity;
		this.cities = cities;
	}
	
	public final int getCount() {
		return cities.size();
	}

	public final Object getItem(int position) {
		return cities.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so convertView is never reused. Each element must
		// be a CharSequence, or the cast below throws.
		convertView = View.inflate(activity.getApplicationContext(), R.layout.xlht_item_list, null);
		TextView tv = (TextView) convertView.findViewById(R.id.tvItem);
		tv.setText((CharSequence) cities.get(position));
		return convertView;	
	}
}
