/*
 * List adapter over GiftsActivity.gifts that draws each gift's image and name with the gift_item
 * layout. Count and items read the activity's list on every call, so changes to that list need a
 * notifyDataSetChanged call, as GiftSendTask makes after reloading.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;

/**
 * point:礼物适配器
 */
final class GiftsAdapter extends BaseAdapter {
    final GiftsActivity activity;
    private LayoutInflater inflater;

    public GiftsAdapter(GiftsActivity activity,Context context) {
        this.activity = activity;
        // The inflater is built from the passed context, not from the activity.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.gifts.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.gifts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GiftsViewHolder holder;
        // New rows inflate gift_item and cache their views in a holder; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            holder = new GiftsViewHolder(activity);
            convertView = inflater.inflate(R.layout.gift_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.gi_icon);
            holder.tag = (TextView) convertView.findViewById(R.id.gi_tag);
            convertView.setTag(holder);
        } else {
            holder = (GiftsViewHolder) convertView.getTag();
        }
        String image_addr = activity.gifts.get(position).image_addr;
        // The image and the name are set on every bind, for new and recycled rows alike.
        ImageLoader.displayImage(holder.icon, image_addr);// 加载网络图片
        holder.tag.setText(activity.gifts.get(position).gift_name);
        return convertView;
    }
}
