/*
 * Caches one grid cell's description and icon views, stored in the cell's tag so recycled cells
 * skip findViewById.
 */
package com.beldatro.client.circle.control;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendInfoImageViewHolder {
    final FriendInfoActivity activity;
    TextView description;
    ImageView icon;

    FriendInfoImageViewHolder(FriendInfoActivity activity) {
        this.activity = activity;
    }

}
