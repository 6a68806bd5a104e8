/*
 * Binds a CircleActsActivity's activity list into recycled act_item rows. The adapter keeps no
 * copy: count, items and row text all read activity.dataList at call time. Each row's five
 * TextViews are looked up once and cached in a CircleActsViewHolder set as the view tag.
 */
package com.beldatro.client.circle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.result.CirActsListItem;

/** Defines circle active adapter class */
 final class CircleActsAdapter extends BaseAdapter {
	private Context context;
	final CircleActsActivity activity;
	public CircleActsAdapter(CircleActsActivity activity,Activity context) {
		super();
		this.activity=activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return activity.dataList.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CircleActsViewHolder holder = null;
		// The layout is inflated and its views looked up only when no recycled row is offered;
		// recycled rows reuse the holder from their tag.
		if (null == convertView) {
			convertView=View.inflate(context, R.layout.act_item, null);
			holder = new CircleActsViewHolder(this);
			holder.dateText = (TextView) convertView.findViewById(R.id.circle_acts_date_tv);
			holder.nameText = (TextView) convertView.findViewById(R.id.circle_acts_name_tv);
			holder.countText = (TextView) convertView.findViewById(R.id.circle_acts_number_tv);		
			holder.lengthText = (TextView) convertView.findViewById(R.id.circle_acts_length_tv);
			holder.circleNameText = (TextView) convertView.findViewById(R.id.circle_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (CircleActsViewHolder) convertView.getTag();
		}
		
		// The date label is the text between the first '-' and the last ':', so a starttime shaped
		// like yyyy-MM-dd HH:mm:ss shows as MM-dd HH:mm; starttime must contain ':' somewhere
		// after its first '-'.
		String dates=((CirActsListItem) activity.dataList.get(position)).starttime;
		holder.dateText.setText(dates.substring(dates.indexOf("-")+1,dates.lastIndexOf(":")));
		holder.nameText.setText(((CirActsListItem) activity.dataList.get(position)).act_name);
		holder.countText.setText("("+((CirActsListItem) activity.dataList.get(position)).quantity+"人)");
		// Cleared first so that, when length is null, a recycled row does not keep the previous
		// item's distance.
		holder.lengthText.setText("");
		if(((CirActsListItem) activity.dataList.get(position)).length!=null){
			// "-1" shows as "-- km"; any other non-null length must parse as a double and goes
			// through CommonUtils.formatDistance before "km" is appended.
			if(((CirActsListItem) activity.dataList.get(position)).length.equals("-1")){
				holder.lengthText.setText("-- km");
			}else{
				holder.lengthText.setText(CommonUtils.formatDistance(Double.valueOf(((CirActsListItem) activity.dataList.get(position)).length))+"km");
			}
		}		
		holder.circleNameText.setText(((CirActsListItem) activity.dataList.get(position)).cir_name);
		return convertView;
	}
	
}
