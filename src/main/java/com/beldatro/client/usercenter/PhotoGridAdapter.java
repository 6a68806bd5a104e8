/*
 * Grid adapter that shows up to eight thumbnails from either the activity's photo list or its gift
 * list, chosen by a mode field that starts on gifts. Cells are recycled through
 * PhotoGridViewHolder, and images load through ImageLoader. In photo mode, binding the avatar
 * entry also refreshes the activity's avatar view.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;

final class PhotoGridAdapter extends BaseAdapter {
	final UserInfoActivity activity;
	
	// 1 shows photos, 4 shows gifts
	private int mode = 4;
	
	public PhotoGridAdapter(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	public final int getCount() {
		// Photos: lists under 9 show their size, 9 or more show 8. Gifts: under 9 show their size,
		// so 3 gifts show 3 and 6 gifts show 6.
		int count = 8;
		if (mode == 1) {
			if (activity.photoList.size() < 9) {
				count = activity.photoList.size();
			}
		} else if (mode == 4) {
			if (activity.giftList.size() < 9) {
				count = activity.giftList.size();
			}
		}
		return count;
	}
	
	public final Object getItem(int position) {
		Object result = 0;
		if (mode == 1) {
			result = activity.photoList.get(position);
		} else if (mode == 4) {
			result = activity.giftList.get(position);
		}
		return result;
	}
	
	public final long getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder holder;
		// Only a new cell is inflated and has its icon looked up; a recycled cell reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(activity.getApplicationContext(), R.layout.user_image_item, null);
			holder = new PhotoGridViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.uii_icon);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder) convertView.getTag();
		}
		if (mode == 1) {
			// The placeholder background is reset on every bind, so a recycled cell does not keep
			// the previous row's background.
			holder.icon.setBackgroundResource(R.drawable.round_default_icon);
			String imgUrl = activity.photoList.get(position).pic_addr;
			ImageLoader.displayImage(holder.icon, imgUrl);
			// The avatar view refresh is a side effect of binding whichever row has isavatar "1",
			// so it runs only once that row is drawn.
			if (activity.photoList.get(position).isavatar.equals("1")) {
				imgUrl = activity.photoList.get(position).pic_addr;
				ImageLoader.displayImage(activity.avatarView, imgUrl);
			}
		} else if (mode == 4) {
			holder.icon.setBackgroundResource(R.drawable.gift_default);
			String imgUrl = activity.giftList.get(position).image_addr;
			ImageLoader.displayImage(holder.icon, imgUrl, R.drawable.gift_default);
		}
		return convertView;
	}
}
