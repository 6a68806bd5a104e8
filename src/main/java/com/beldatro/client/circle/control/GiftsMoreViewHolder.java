/*
 * Holds one gift cell's icon and name views so that recycled cells in GiftsMoreAdapter skip view
 * lookups.
 */
package com.beldatro.client.circle.control;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftsMoreViewHolder {
    final GiftsMoreActivity activity;
    ImageView icon;
    TextView tag;

    GiftsMoreViewHolder(GiftsMoreActivity activity) {
        this.activity=activity;
    }

}
