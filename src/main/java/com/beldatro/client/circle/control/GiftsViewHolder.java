/*
 * Caches a gift row's icon and name views; GiftsAdapter stores it in the row's tag for reuse.
 */
package com.beldatro.client.circle.control;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftsViewHolder {
    final GiftsActivity activity;
    ImageView icon;
    TextView tag;
    GiftsViewHolder(GiftsActivity activity) {
        this.activity=activity;
    }

}
