/*
 * Binds FriendListItem records to single-choice rows, each with a radio button, photo, nickname,
 * sex/age, signature, distance and relative time. getView reuses rows through CircleGiveHolder and
 * gives each radio a CircleGiveCheckListener. That listener moves checkedPosition and writes the
 * chosen friend's id and nickname into the static pickedId and pickedName. Row 0 starts checked
 * because checkedPosition begins at 0.
 */
package com.beldatro.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页的创建数据 适配器
 */
public final class CircleGiveAdapter extends BaseAdapter {

	private Context        context;
	List        <FriendListItem> list          = new ArrayList<FriendListItem>();
	/**
	 * -1 means there was no earlier choice; the listener overwrites it with the previous
	 * checkedPosition on each check.
	 */
	int                          lastChecked   = -1;
	/**
	 * Position of the checked row; getView checks only the row whose position equals it.
	 */
	int                          checkedPosition = 0;
	Activity     activity;
	private ListView listView;

	public CircleGiveAdapter(Activity c,
			List<FriendListItem> list, 
			ListView listView) {
		this.context = c;
		this.activity = c;
		this.listView = listView;
		
		if (list == null) {
			this.list = new ArrayList<FriendListItem>();
		} else {
			this.list = list;
		}
	}

	/**
	 * Replaces the backing list; nothing here calls notifyDataSetChanged, so the caller must do so
	 * for the ListView to redraw.
	 */
	public final void setList(ArrayList<FriendListItem> list) {
		this.list = list;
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

		CircleGiveHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.circle_give_item, null);
			holder = new CircleGiveHolder(this, (byte) 0);
			holder.radio = (RadioButton) convertView.findViewById(R.id.circle_give_rb);
			holder.photo = (ImageView) convertView.findViewById(R.id.circle_give_photo_iv);
			holder.name = (TextView) convertView.findViewById(R.id.circle_give_name_tv);
			holder.sex = (TextView) convertView.findViewById(R.id.circle_give_sex_tv);
			holder.sign = (TextView) convertView.findViewById(R.id.circle_give_sign_tv);
			holder.siteInfo = (TextView) convertView.findViewById(R.id.circle_give_siteinfo_tv);
			holder.timeInfo = (TextView) convertView.findViewById(R.id.circle_give_timeinfo_tv);
			convertView.setTag(holder);
		} else {
			holder = (CircleGiveHolder) convertView.getTag();
		}

		// The radio's view id is set to its position so the listener can later find the previously
		// checked button with findViewById(lastChecked).
		holder.radio.setId(position);
		// The new listener is attached before setChecked, so a recycled row fires with its current
		// position, not the one it was last bound to. When the button was unchecked,
		// setChecked(true) fires the listener, which fills pickedId and pickedName even before any
		// tap.
		holder.radio.setOnCheckedChangeListener(new CircleGiveCheckListener(this, position));

		if (checkedPosition == position) {
			holder.radio.setChecked(true);
		} else {
			holder.radio.setChecked(false);
		}

		holder.name.setText(list.get(position).nickname);
		com.beldatro.Tools.CommonUtils.setDistanceText(list.get(position).length, holder.siteInfo);
		com.beldatro.Tools.CommonUtils.setTextWithEmoji(context, list.get(position).character_note, holder.sign);
		com.beldatro.Tools.CommonUtils.setRelativeTime(list.get(position).timedvalue, holder.timeInfo);
		com.beldatro.Tools.CommonUtils.setSexText(list.get(position).sex, list.get(position).ages, holder.sex);

		String url = ((FriendListItem) list.get(position)).getImageAddr();
		ImageLoader.displayImage(holder.photo, url);
		return convertView;
	}
    
    /**
     * Static, so the last pick outlives this adapter and is shared by every instance.
     */
    public static String pickedId;
    public static String pickedName;
}
