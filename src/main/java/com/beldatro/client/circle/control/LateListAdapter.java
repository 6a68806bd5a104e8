/*
 * Supplies rows for the recent-contacts list from LateActivity.items, a list of FriendListItem. It
 * fills each row's name, signature, message direction, time, unread badge, photo and sex text, and
 * attaches the photo's touch-highlight and click listeners. The view-holder is kept in the row's
 * tag so recycled rows skip the lookups.
 */
package com.beldatro.client.circle.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.FriendListItem;

/**
 * 简述：列表适配器类
 * 
 */
final class LateListAdapter extends BaseAdapter {
	final LateActivity activity;
	private Context context;

	public LateListAdapter(LateActivity parent, Activity ctx) {
		this.activity = parent;
		this.context = ctx;
	}

	@Override
	public final int getCount() {
		return this.activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is simply the position; rows have no stable ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LateViewHolder viewHolder;
		// The layout is inflated and the views looked up only when there is no recycled row;
		// otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.late_list_item,
					null);
			viewHolder = new LateViewHolder(this);
			viewHolder.photo = ((ImageView) convertView
					.findViewById(R.id.late_person_photo_iv));
			viewHolder.photoSelected = ((ImageView) convertView
					.findViewById(R.id.late_person_photo_sel_iv));
			viewHolder.msgCount = ((TextView) convertView
					.findViewById(R.id.late_person_msg_count_tv));
			viewHolder.name = ((TextView) convertView
					.findViewById(R.id.late_person_name_tv));
			viewHolder.sex = ((TextView) convertView
					.findViewById(R.id.late_person_sex_tv));
			viewHolder.sign = ((TextView) convertView
					.findViewById(R.id.late_person_sign_tv));
			viewHolder.siteInfo = ((TextView) convertView
					.findViewById(R.id.late_person_siteinfo_tv));
			viewHolder.timeInfo = ((TextView) convertView
					.findViewById(R.id.late_person_timeinfo_tv));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LateViewHolder) convertView.getTag();
		}
		// The name follows the same rule as LateItemClickListener: a non-empty remark, else the
		// nickname. A null remark goes straight to the nickname.
		if (((FriendListItem) this.activity.items.get(position)).remarks == null) {
			viewHolder.name
					.setText(((FriendListItem) this.activity.items.get(position)).nickname);
		} else {
			viewHolder.name
					.setText(((FriendListItem) this.activity.items
							.get(position)).remarks.length() > 0 ? ((FriendListItem) this.activity.items
							.get(position)).remarks
							: ((FriendListItem) this.activity.items
									.get(position)).nickname);
		}
		// The signature is set before the isEmpty check because an empty entry then overwrites it
		// with "".
		CommonUtils.setTextWithEmoji(this.context,
				((FriendListItem) this.activity.items.get(position)).character_note,
				viewHolder.sign);

		// isEmpty rows show a plain background; otherwise isLocal picks send_message and any other
		// row picks get_message.
		if (((FriendListItem) this.activity.items.get(position)).isEmpty) {
			// -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
			viewHolder.siteInfo.setBackgroundColor(-1);
			viewHolder.sign.setText("");
		} else if (((FriendListItem) this.activity.items.get(position)).isLocal) {
			viewHolder.siteInfo.setBackgroundResource(R.drawable.send_message);
		} else {
			viewHolder.siteInfo.setBackgroundResource(R.drawable.get_message);
		}

		// With no timedvalue the text is cleared, so a recycled row does not keep an old time.
		if (((FriendListItem) this.activity.items.get(position)).timedvalue != null) {
			viewHolder.timeInfo
					.setText(CommonUtils
							.toMonthDayTime(((FriendListItem) this.activity.items
									.get(position)).timedvalue));
		} else {
			viewHolder.timeInfo.setText("");
		}

		// The badge is shown only for a non-null count other than "0"; the count is compared as a
		// string.
		if ((((FriendListItem) this.activity.items.get(position)).msgCount != null)
				&& (!((FriendListItem) this.activity.items.get(position)).msgCount
						.equals("0"))) {
			viewHolder.msgCount.setVisibility(View.VISIBLE);
			viewHolder.msgCount
					.setText(((FriendListItem) this.activity.items
							.get(position)).msgCount);
		} else {
			// INVISIBLE keeps the badge's space, so the layout of the row does not shift.
			viewHolder.msgCount.setVisibility(View.INVISIBLE);
		}

		String imagePath = ((FriendListItem) this.activity.items.get(position))
				.getImageAddr();
		ImageLoader.displayImage(viewHolder.photo, imagePath);
		CommonUtils.setSexText(
				((FriendListItem) this.activity.items.get(position)).sex,
				((FriendListItem) this.activity.items.get(position)).ages,
				viewHolder.sex);
		// Listeners are replaced on every bind because a recycled row now shows a different
		// position.
		viewHolder.photoSelected.setOnTouchListener(new ItemTouchHighlightListener(
				this, viewHolder));
		// The position is captured in the listener, so a tap opens this row's friend even after
		// scrolling.
		viewHolder.photoSelected.setOnClickListener(new FriendInfoClickListener(
				this, position, viewHolder));
		return convertView;
	}
}
