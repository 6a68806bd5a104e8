/*
 * Binds ActActivity's activities list to rows built from the act_item layout. The count and items
 * are read from activity.activities on every call, so the adapter follows whatever list that field
 * holds. Row views are recycled through an ActsViewHolder stored in each view's tag.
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

final class ActsAdapter extends BaseAdapter {
	final ActActivity activity;
	private Context context;

	public ActsAdapter(ActActivity activity, Activity activity2) {
		super();
		this.activity = activity;
		this.context = activity2;
	}

	@Override
	public final int getCount() {
		return activity.activities.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.activities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position also serves as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ActsViewHolder holder;
		// A new row is inflated and its five text views are looked up once. Recycled rows reuse
		// them from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.act_item, null);
			holder = new ActsViewHolder(this);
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
			holder = (ActsViewHolder) convertView.getTag();
		}

		String date = ((CirActsListItem) activity.activities.get(position)).starttime;
		// Keeps everything before the last colon, which drops the seconds; for example, a time
		// part "18:30:00" shows as "18:30".
		date = date.substring(0,date.lastIndexOf(":"));//取starttime需要的部分
		holder.dateView.setText(date);
		holder.nameView
				.setText(((CirActsListItem) activity.activities.get(position)).act_name);
		holder.numberView
				.setText(((CirActsListItem) activity.activities.get(position)).quantity);
		// Items with no distance get an empty label, so a recycled row does not keep the previous
		// row's value.
		if (((CirActsListItem) activity.activities.get(position)).length != null) {
			// The stored number is passed to CommonUtils.formatDistance, and "km" is appended to
			// its result.
			holder.lengthView
					.setText(CommonUtils.formatDistance(Double
							.valueOf(((CirActsListItem) activity.activities
									.get(position)).length).doubleValue())
							+ "km");
		} else {
			holder.lengthView.setText("");
		}
		holder.cirNameView
				.setText(((CirActsListItem) activity.activities.get(position)).cir_name);

		return convertView;
	}
}
