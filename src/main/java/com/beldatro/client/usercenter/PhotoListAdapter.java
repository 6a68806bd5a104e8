/*
 * Adapter for the user's photo grid that shows each photo plus a trailing add slot, capped at
 * eight cells. Each row is built once with a PhotoListViewHolder and then rebound. The avatar
 * position gets a sign icon. A photo whose address contains the cropped cache file is decoded
 * locally and shows a progress bar while flagged "3", and other photos load through ImageLoader.
 * Binding the avatar photo also refreshes the activity's avatar view.
 */
package com.beldatro.client.usercenter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;

final class PhotoListAdapter extends BaseAdapter {

    final UserInfoActivity activity;
    
	private LayoutInflater inflater;
	
	public PhotoListAdapter(UserInfoActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public final int getCount() {
		// No photos gives 1 cell (the add slot only), 1 to 7 photos give size + 1, and 8 or more
		// give 8 with no add slot. For example, 5 photos show 6 cells.
		int count = 8;
		if (activity.photoList.size() == 0) {
			count = 1;
		} else if (activity.photoList.size() > 0 && activity.photoList.size() < 8) {
			count = activity.photoList.size() + 1;
		}
		return count;
	}

	public final Object getItem(int position) {
		return activity.photoList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoListViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new PhotoListViewHolder(this);
			view = inflater.inflate(R.layout.user_image_item, null);
			holder.signView = (ImageView) view.findViewById(R.id.header_sign);
			holder.icon = (ImageView) view.findViewById(R.id.uii_icon);
			holder.selectorView = (ImageView) view.findViewById(R.id.uii_icon_selector);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.uii_pro);
			view.setTag(holder);
		} else {
			holder = (PhotoListViewHolder) view.getTag();
		}
		// The sign appears only at avatarIndex, and never on an empty list, where position 0 is
		// the add slot.
		if (activity.avatarIndex == position && activity.photoList.size() != 0) {
			holder.signView.setVisibility(View.VISIBLE);
		} else {
			holder.signView.setVisibility(View.GONE);
		}

		// The progress bar and selector are reset on every bind, so a recycled row does not keep
		// an earlier row's state.
		holder.progressBar.setVisibility(View.GONE);
		holder.selectorView.setImageResource(R.drawable.photo_selector);
		// A position equal to the list size is the add slot. Because getCount adds that slot only
		// below eight photos, the else branch never indexes past the list.
		if (position == activity.photoList.size() && activity.photoList.size() < 9) {
			holder.icon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
														R.drawable.user_modify_add_image));
			holder.icon.setBackgroundDrawable(null);
		} else {
			String imgUrl = activity.photoList.get(position).pic_addr;
			// The cropped cache file is a local path, so it is decoded here rather than passed to
			// ImageLoader.
			if (imgUrl != null && imgUrl.contains(activity.getCacheDir() + "/CROPIMG.png")) {
				if ("3".equals(activity.photoList.get(position).isavatar)) {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.selectorView.setImageResource(R.drawable.photo_item_selected);
				}
				holder.icon.setImageBitmap(BitmapFactory.decodeFile(activity.getCacheDir() +
										   "/CROPIMG.png"));
			} else {
				ImageLoader.displayImage(holder.icon, imgUrl);
			}

			// Binding the avatar photo also pushes its address into the activity's avatar view.
			if (activity.photoList.get(position).isavatar.equals("1")) {
				ImageLoader.displayImage(activity.avatarView, imgUrl);
			}
		}
		
		return view;
	}	
}
