/*
 * Adapter for the GiftsMoreActivity gift grid. It reads the activity's gifts list directly and
 * draws each entry with the gift_item layout, showing the image from image_addr and the name from
 * gift_name.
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

final class GiftsMoreAdapter extends BaseAdapter {
    final GiftsMoreActivity activity;
    Context context;
    LayoutInflater inflater;

    public GiftsMoreAdapter(GiftsMoreActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count and the items come from the activity's list on each call, so after the list
        // changes the adapter has to be notified.
        return this.activity.gifts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.gifts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int pos, View contentView, ViewGroup parent) {
        GiftsMoreViewHolder holder;
        // Views are inflated once per row; a recycled contentView carries its GiftsMoreViewHolder
        // in its tag.
        if (contentView == null) {
            holder = new GiftsMoreViewHolder(activity);
            contentView = this.inflater.inflate(R.layout.gift_item, null);
            holder.icon = (ImageView) contentView.findViewById(R.id.gi_icon);
            holder.tag = (TextView) contentView.findViewById(R.id.gi_tag);
            contentView.setTag(holder);
        } else {
            holder = (GiftsMoreViewHolder) contentView.getTag();
        }
        // pos indexes gifts directly, with no offset for a leading row.
        String image_addr = this.activity.gifts.get(pos).image_addr;
        ImageLoader.displayImage(holder.icon, image_addr);// 加载网络图片
        holder.tag.setText(this.activity.gifts.get(pos).gift_name);
        return contentView;
    }
}
