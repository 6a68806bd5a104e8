/*
 * Binds CirListItem circles to rows with an icon, name, synopsis, optional distance and a badge.
 * The badge marks circles whose creator id matches AppSettings.getUserId(). While joining is
 * allowed, it also marks circles that the local circleList table records as joined by that user.
 * Items come only from setItems, which must be called before the ListView asks for a count.
 */
package com.beldatro.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.CirListItem;

import java.util.List;

/**首页圈子列表适配器*/
public final class CircleListAdapter extends BaseAdapter {
	private Context activity;
	private ListView listView;
	private List data;
	private boolean showLength;
	/**
	 * Cleared by disableJoin; when false the joined badge is never shown, while the creator badge
	 * still is.
	 */
	private boolean canJoin = true;

	public CircleListAdapter(Activity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		this.showLength = false;
	}
	
	/**
	 * The byte argument's value is ignored; choosing this overload is what turns the distance text
	 * on.
	 */
	public CircleListAdapter(Activity activity, ListView listView, byte showLength) {
		this.activity = activity;
		this.listView = listView;
		this.showLength = true;
	}

	public final void disableJoin() {
		canJoin = false;
	}
	
	/**
	 * Keeps the caller's list by reference and does not notify the ListView.
	 */
	public final void setItems(List results) {
		data = results;
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		CircleListHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.circle_item, null);
			holder = new CircleListHolder(this);

			holder.icon = (ImageView) convertView.findViewById(R.id.circle_iv);
			holder.name = (TextView) convertView.findViewById(R.id.tv_circle_near_name);
			holder.topic = (TextView) convertView.findViewById(R.id.tv_circle_near_topic);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_circle_near_distance);
			holder.sign = (ImageView) convertView.findViewById(R.id.circle_sign);

			convertView.setTag(holder);
		} else {
			holder = (CircleListHolder) convertView.getTag();
		}

		CirListItem item = (CirListItem) data.get(position);
		// The creator check runs first, so a circle the user both created and joined shows only
		// the mine badge.
		if (item.createid != null && item.createid.equals(AppSettings.getUserId())) {
			holder.sign.setImageResource(R.drawable.circle_sign_mine);
			holder.sign.setVisibility(View.VISIBLE);
		} else if (item.circleId != null) {
			String id = item.circleId;
			String userId = AppSettings.getUserId();
			// 查询当前用户是否已加入该圈子
			Cursor cursor = LocationDbHelper.getInstance().queryWhere("circleList", "circleId=? and user_id=?", id, userId);
			// A null cursor counts as not joined; the cursor is closed before branching, so every
			// path releases it.
			boolean joined = cursor != null && cursor.getCount() > 0;
			android.toolkit.CommonUtils.closeCursor(cursor);
			if (joined && canJoin) {
				holder.sign.setImageResource(R.drawable.circle_sign_join);
				holder.sign.setVisibility(View.VISIBLE);
			} else {
				// Every branch sets the badge's visibility, so a recycled row never keeps the
				// previous circle's badge.
				holder.sign.setVisibility(View.GONE);
			}
		} else {
			holder.sign.setVisibility(View.GONE);
		}
		
		holder.topic.setText(item.synopsis);
		// showLength is fixed per adapter, so every row takes the same branch and a recycled
		// distance view stays hidden.
		if (showLength) {
			com.beldatro.Tools.CommonUtils.setDistanceText(item.length, holder.distance);
		} else {
			holder.distance.setVisibility(View.GONE);
		}
		holder.name.setText(item.getCirName());
		
		String url = ((CirListItem) data.get(position)).getImageAddr();
		ImageLoader.displayImage(holder.icon, url);
		return convertView;
	}
}
