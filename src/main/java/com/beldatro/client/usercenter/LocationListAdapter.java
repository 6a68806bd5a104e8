/*
 * Renders the province list, one row per name with a text label and an icon. Each row's views are
 * kept in a LocationViewHolder stored as the row tag, so a reused row needs no findViewById
 * lookups.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;

import java.util.List;

final class LocationListAdapter extends BaseAdapter {

    private List<String> cities;
    final UserLocationActivity activity;

    public LocationListAdapter(UserLocationActivity activity, List<String> cities) {
        super();
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public final int getCount() {
        return cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        // A new row is built when no view is passed in or the passed view is not an ImageView;
        // otherwise the holder is taken from its tag.
        if (convertView == null || !(convertView instanceof ImageView)) {
            convertView = View.inflate(activity.getApplicationContext(), R.layout.xlht_city_selecter_item, null);
            holder = new LocationViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvSelecterLocation);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivSelecterLocation);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        // Rows whose entry contains either marker string hide the icon; these are the entries
        // LocationItemClickListener picks without opening a city list.
        if (cities.get(position).contains("市") || cities.get(position).contains("特别")) {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.nameView.setText(cities.get(position));

        return convertView;
    }
}
