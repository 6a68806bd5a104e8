/*
 * Adapter that shows member avatars for CircleInfoActivity. It reads activity.members directly on
 * every call, so changes to that list appear after notifyDataSetChanged.
 */
package com.beldatro.client.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.utils.CommonUtils;

final class CircleMemberAdapter extends BaseAdapter {

	LayoutInflater inflater;
	final CircleInfoActivity activity;
	
	public CircleMemberAdapter(CircleInfoActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// Caps the cells at six: 10 members give 6 cells, and 4 members give 4.
		return activity.members.size() <= 6 ? activity.members.size() : 6;
	}

	@Override
	public final Object getItem(int position) {
		return activity.members.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused as they are. The view is inflated without a parent, so its
			// sizes come from the layout params set below.
			convertView = inflater.inflate(R.layout.user_image_item, null);
		}

		TextView view_desc = (TextView) convertView.findViewById(R.id.uii_desc);
		ImageView imageIcon = (ImageView) convertView.findViewById(R.id.uii_icon);
		ImageView imageBg = (ImageView) convertView.findViewById(R.id.uii_icon_bg);
		ImageView imageSelector = (ImageView) convertView.findViewById(R.id.uii_icon_selector);

		// The icon, its background and the selector are each forced to a 45dp square with FIT_XY,
		// converted to pixels for the screen density.
		imageIcon.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity.self, 45.0F), CommonUtils.dpToPx(activity.self, 45.0F)));
		imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);

		imageBg.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity.self, 45.0F), CommonUtils.dpToPx(activity.self, 45.0F)));
		imageBg.setScaleType(ImageView.ScaleType.FIT_XY);

		imageSelector.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity.getApplicationContext(), 45.0F), CommonUtils.dpToPx(activity.getApplicationContext(), 45.0F)));
		imageSelector.setScaleType(ImageView.ScaleType.FIT_XY);

		view_desc.setText(((FriendListItem) activity.members.get(position)).nickname);
		// The nickname is filled in, but the label stays hidden.
		view_desc.setVisibility(View.GONE);

		String icon = ((FriendListItem) activity.members.get(position)).getImageAddr();
		// A null, empty or whitespace-only address shows the default round icon without starting a
		// load.
		if (icon != null && icon.trim().length() > 0 && icon != "") {
			ImageLoader.displayImage(imageIcon, icon, R.drawable.round_default_icon);
		} else {
			imageIcon.setImageResource(R.drawable.round_default_icon);
		}

		return convertView;
	}

}
