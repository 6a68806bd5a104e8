/*
 * Renders the activity's gift list, reading activity.gifts on every call so the rows show whatever
 * GiftListLoadTask last put there. Each row shows the sender nickname followed by 赠送, the gift
 * name, the gift image and the send time. A GiftViewHolder kept in the row's tag saves view
 * lookups when rows are recycled.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.image.ImageLoader;

/**
 * 用户礼物卡视图适配器
 */
final class GiftListAdapter extends BaseAdapter {
    final UserGiftActivity activity;

    GiftListAdapter(UserGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The load task replaces the list contents in onPostExecute and then notifies, so the
        // count and items stay in step.
        return activity.gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder = null;
        // New rows inflate the layout and look up all four views once; recycled rows take the
        // holder from the tag, which assumes every convertView came from this method.
        if (convertView == null) {
            holder = new GiftViewHolder(activity);

            convertView = View.inflate(
                    activity.getApplicationContext(),
                    R.layout.user_gift_item, null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.iv_user_gift);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.giftNameText = (TextView) convertView
                    .findViewById(R.id.tv_gift_name);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_user_give_time);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        holder.nameText.setText(activity.gifts.get(position).nickname
                + "赠送");
        // The default gift drawable is set as the background first, then the loader is asked to
        // display image_addr into the same view.
        holder.icon.setBackgroundResource(R.drawable.gift_default);
        // 加载礼物图片
        final String image_addr = activity.gifts.get(position)
                .image_addr;
        ImageLoader.displayImage(holder.icon, image_addr);
        holder.giftNameText.setText(activity.gifts.get(position).gift_name);
        // The send time's text format is defined by CommonUtils.toDateHourMinuteSpaced.
        holder.timeText.setText(CommonUtils
                .toDateHourMinuteSpaced(activity.gifts.get(position).sendtime));
        return convertView;
    }
}
