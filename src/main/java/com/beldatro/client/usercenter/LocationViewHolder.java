/*
 * Caches one province row's label and icon views so they can be reused through the row tag.
 */
package com.beldatro.client.usercenter;

import android.widget.ImageView;
import android.widget.TextView;

final class LocationViewHolder {

    TextView nameView;
    ImageView iconView;

    LocationViewHolder() {
    }
}
