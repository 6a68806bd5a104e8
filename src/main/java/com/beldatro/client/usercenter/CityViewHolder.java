/*
 * Holds one city row's name text and icon so getView can skip repeated view lookups.
 */
package com.beldatro.client.usercenter;

import android.widget.ImageView;
import android.widget.TextView;

final class CityViewHolder {
    TextView nameText;
    ImageView icon;
}
