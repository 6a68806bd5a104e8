/*
 * Grid adapter that shows at most eight thumbnails for a FriendInfoActivity, taken from its
 * photoList in mode 1 or its giftList in mode 3. Counts and items read the activity's lists on
 * every call and keep no list of their own, so the adapter has to be notified after those lists
 * change. Each cell reuses a cached view holder and loads its picture through ImageLoader, with a
 * default drawable as fallback.
 */
package com.beldatro.client.circle.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.GiftListItem;
import com.beldatro.client.result.UserInfoPhotoListItem;

/**
 * point:好友相册与礼物适配器
 */
final class FriendInfoImageAdapter extends BaseAdapter {
    final FriendInfoActivity activity;
    // 1：相册照片，3：礼物
    private int mode = 1;
    private LayoutInflater inflater;

    public FriendInfoImageAdapter(FriendInfoActivity activity, int mode) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        // Lists with fewer than nine entries show all of them, and longer lists are capped at
        // eight. For example, 12 photos give 8 cells and 5 photos give 5. Any mode other than 1 or
        // 3 also yields 8.
        return (mode == 1 && activity.photoList.size() < 9) ? activity.photoList
                .size() : (mode == 3 && activity.giftList.size() < 9) ? activity.giftList
                .size() : 8;
    }

    @Override
    public final Object getItem(int position) {
        // In a mode other than 1 or 3, the item is the position itself, boxed as an Integer.
        return mode == 1 ? activity.photoList.get(position) : mode == 3 ? activity.giftList
                .get(position) : position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FriendInfoImageViewHolder holder;
        // Child views are inflated and looked up only for a new cell; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new FriendInfoImageViewHolder(activity);
            convertView = inflater.inflate(R.layout.user_image_item, null);
            holder.description = (TextView) convertView
                    .findViewById(R.id.uii_desc);
            holder.icon = (ImageView) convertView.findViewById(R.id.uii_icon);
            convertView.setTag(holder);
        } else {
            holder = (FriendInfoImageViewHolder) convertView.getTag();
        }
        if (mode == 1) {
            UserInfoPhotoListItem item = (UserInfoPhotoListItem) activity.photoList.get(position);
            // The round default drawable is set as the background and is also passed to
            // ImageLoader as this cell's fallback image.
            holder.icon
                    .setBackgroundResource(R.drawable.round_default_icon);
            ImageLoader.displayImage(holder.icon, item.pic_addr,
                    R.drawable.round_default_icon);
            // The description text is hidden in both modes, so only the image shows.
            holder.description.setVisibility(View.GONE);
            // The photo whose isavatar is "1" is also loaded into the activity's userIcon, so
            // drawing that cell updates the header avatar. isavatar must be non-null because
            // equals is called on it.
            if (item.isavatar.equals("1")) {
                ImageLoader.displayImage(activity.userIcon, item.pic_addr);
            }
        } else if (mode == 3) {
            holder.icon.setBackgroundResource(R.drawable.gift_default);
            GiftListItem item = (GiftListItem) activity.giftList.get(position);
            ImageLoader.displayImage(holder.icon, item.image_addr,
                    R.drawable.gift_default);
            holder.description.setVisibility(View.GONE);
        }
        return convertView;
    }
}
