/*
 * Caches the four views of one gift row; GiftListAdapter stores it in the row's tag and takes it
 * back when the row is recycled.
 */
package com.beldatro.client.usercenter;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
    TextView nameText;
    ImageView icon;
    TextView giftNameText;
    TextView timeText;
    final UserGiftActivity activity;
    GiftViewHolder(UserGiftActivity activity) {
        this.activity = activity;
    }
}
