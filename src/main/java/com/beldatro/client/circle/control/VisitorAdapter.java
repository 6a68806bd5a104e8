/*
 * List adapter for the activity's visitors list, reading that list on every call so
 * notifyDataSetChanged after a change is enough to refresh. Each row shows the nickname, a
 * formatted visit time and a head image loaded through ImageLoader, with the row's views cached in
 * a VisitorViewHolder tag.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.image.ImageLoader;

final class VisitorAdapter extends BaseAdapter {

	final VisitorActivity activity;
	private Context context;

	public VisitorAdapter(VisitorActivity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
	}

	@Override
	public final int getCount() {
		return activity.visitors.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.visitors.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		VisitorViewHolder viewHolder;
		// Only a new row is inflated and tagged; a recycled row's holder comes from its tag and
		// every field is rewritten below, so no old data shows.
		if (view == null) {
			view = View.inflate(context, R.layout.visitor_item, null);
			viewHolder = new VisitorViewHolder(this, (byte) 0);
			viewHolder.icon = (ImageView) view.findViewById(R.id.visitor_iv);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.tv_visitor_name);
			viewHolder.timeView = (TextView) view
					.findViewById(R.id.tv_visitor_time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (VisitorViewHolder) view.getTag();
		}
		viewHolder.nameView.setText(activity.visitors.get(position).nickname);
		// A null visit time still writes the bare label, replacing text left from a recycled row.
		if (activity.visitors.get(position).vis_time != null) {
			String time = CommonUtils
					.toMonthDayTimeSpaced(activity.visitors.get(position).vis_time);
			viewHolder.timeView.setText("来访时间：" + time);
		} else {
			viewHolder.timeView.setText("来访时间：");
		}
		String headUrl = activity.visitors.get(position)
				.getImageAddr();
		ImageLoader.displayImage(viewHolder.icon, headUrl);
		return view;
	}
}
