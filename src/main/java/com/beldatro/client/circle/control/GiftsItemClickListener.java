package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AdapterView;

/**
 * point:礼物项点击事件
 */
final class GiftsItemClickListener implements AdapterView.OnItemClickListener {
    final GiftsActivity activity;

    GiftsItemClickListener(GiftsActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // No header here, so position indexes gifts directly; id and type are both set before
        // the confirm dialog.
        activity.giftId = activity.gifts.get(position).id;
        activity.giftType = activity.gifts.get(position).gift_type;
        activity.showGiftConfirmDialog();
    }
}
