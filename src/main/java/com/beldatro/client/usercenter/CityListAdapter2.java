/*
 * Backs the city list with a list of names, one text row per entry, and uses each position as the
 * item id.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldatro.R;

import java.util.List;

final class CityListAdapter2 extends BaseAdapter {

    /**
     * Held by reference and read on each getCount, getItem and getView call.
     */
    private List<String> cities = null;

    final UserLocationCityActivity activity;

    public CityListAdapter2(UserLocationCityActivity activity, List<String> cities) {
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
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call, even when a recycled view is passed in, so no row
        // keeps state from an earlier position.
        view = View.inflate(activity.getApplicationContext(), R.layout.xlht_item_list, null);
        TextView tvExample = (TextView) view.findViewById(R.id.tvItem);
        tvExample.setText(cities.get(i));
        return view;
    }
}
