/*
 * Binds FriendListItem records to multi-choice invite rows with a check box, photo, name, sex/age,
 * signature, distance and relative time. Check state lives in a SparseBooleanArray keyed by
 * position rather than in the views, so recycled rows redraw correctly. getView reads that array
 * but attaches no listener to the box; the array is handed out through getCheckedStates, so
 * changes to the state go through it.
 */
package com.beldatro.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.List;

/**邀请朋友界面适配器*/
public final class CircleInviteAdapter extends BaseAdapter {
	private Context context;
	private List list = null;
	private ListView listView;
	/**
	 * Maps position to checked flag; any position without a key reads as false.
	 */
	private SparseBooleanArray checkedStates;

	public CircleInviteAdapter(Activity c, List data, ListView listView) {
		this.context = c;
		this.listView = listView;
		if (data == null) {
			this.list = new ArrayList();
		} else {
			this.list = data;
		}
		
		if (checkedStates == null) {
			checkedStates = new SparseBooleanArray();
		}
		
		// Marks every initial position unchecked; entries added to the list later have no key and
		// default to false when read.
		resetChecked();
	}
    
	private void resetChecked() {
		for (int i = 0; i < list.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	/**
	 * Returns the live array, not a copy, so writes to it show up at the next getView.
	 */
	public final SparseBooleanArray getCheckedStates() {
		return checkedStates;
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		CircleInviteHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.circle_invite_list_item, null);
			holder = new CircleInviteHolder(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.circle_invite_cb);
			holder.photo = (ImageView) convertView.findViewById(R.id.circle_invite_photo_iv);
			holder.name = (TextView) convertView.findViewById(R.id.circle_invite_name_tv);
			holder.sex = (TextView) convertView.findViewById(R.id.circle_invite_sex_tv);
			holder.sign = (TextView) convertView.findViewById(R.id.circle_invite_sign_tv);
			holder.siteInfo = (TextView) convertView.findViewById(R.id.circle_invite_siteinfo_tv);
			holder.timeInfo = (TextView) convertView.findViewById(R.id.circle_invite_timeinfo_tv);
			convertView.setTag(holder);
		} else {
			holder = (CircleInviteHolder) convertView.getTag();
		}

		// SparseBooleanArray.get returns false for a missing key, so unknown positions draw
		// unchecked; setting the box on every bind clears the state a recycled box carried.
		holder.checkBox.setChecked(checkedStates.get(position));
		// The remark is shown when it is non-empty; otherwise the nickname is shown.
		holder.name.setText(((FriendListItem) list.get(position)).remarks.length() > 0 ? ((FriendListItem) list.get(position)).remarks : ((FriendListItem) list.get(position)).nickname);
		com.beldatro.Tools.CommonUtils.setDistanceText(((FriendListItem) list.get(position)).length, holder.siteInfo);
		com.beldatro.Tools.CommonUtils.setTextWithEmoji(context, ((FriendListItem) list.get(position)).character_note, holder.sign);
		com.beldatro.Tools.CommonUtils.setRelativeTime(((FriendListItem) list.get(position)).timedvalue, holder.timeInfo);
		
		String url = ((FriendListItem) list.get(position)).getImageAddr();
		ImageLoader.displayImage(holder.photo, url);

		com.beldatro.Tools.CommonUtils.setSexText(((FriendListItem) list.get(position)).sex, ((FriendListItem) list.get(position)).ages, holder.sex);
		return convertView;
	}
}
