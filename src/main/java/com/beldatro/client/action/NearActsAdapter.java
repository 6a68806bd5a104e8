/*
 * Binds ActNearActivity's acts list, already sorted nearest first, to act_item rows. loadNearActs
 * replaces acts with a new list, so every method reads the field afresh instead of keeping a
 * reference, and notifyDataSetChanged then shows the new list. Rows are recycled through a
 * NearActsViewHolder kept in each view's tag.
 */
package com.beldatro.client.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.result.CirActsListItem;

final class NearActsAdapter extends BaseAdapter {
	final ActNearActivity activity;
	private Context context;

	public NearActsAdapter(ActNearActivity activity, Activity activity2) {
		super();
		this.activity = activity;
		this.context = activity2;
	}

	@Override
	public final int getCount() {
		return activity.acts.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.acts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Uses the position as the id, so an id changes whenever the list is rebuilt.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NearActsViewHolder holder;
		// Only a freshly inflated row needs its text views looked up. A recycled row brings its
		// holder in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.act_item, null);
			holder = new NearActsViewHolder(this);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.circle_acts_date_tv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.circle_acts_name_tv);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.circle_acts_number_tv);
			holder.lengthView = (TextView) convertView
					.findViewById(R.id.circle_acts_length_tv);
			holder.cirNameView = (TextView) convertView
					.findViewById(R.id.circle_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (NearActsViewHolder) convertView.getTag();
		}
		
		String date = ((CirActsListItem) activity.acts.get(position)).starttime;
		// Drops the part after the last colon; for example, a time "09:05:00" shows as "09:05".
		date = date.substring(0,date.lastIndexOf(":"));//取starttime需要的部分
		holder.dateView.setText(date);
		holder.nameView
				.setText(((CirActsListItem) activity.acts.get(position)).act_name);
		holder.numberView
				.setText(((CirActsListItem) activity.acts.get(position)).quantity);
		// length is a distance in meters written by loadNearActs, or null when the coordinates
		// could not be parsed. A null value clears the label so a recycled row shows nothing from
		// before.
		if (((CirActsListItem) activity.acts.get(position)).length != null) {
			// The meter value is passed to CommonUtils.formatDistance, and "km" is appended to
			// whatever it returns.
			holder.lengthView
					.setText(CommonUtils.formatDistance(Double
							.valueOf(((CirActsListItem) activity.acts
									.get(position)).length).doubleValue())
							+ "km");
		} else {
			holder.lengthView.setText("");
		}
		holder.cirNameView
				.setText(((CirActsListItem) activity.acts.get(position)).cir_name);

		return convertView;
	}

}
