/*
 * Dialog button listener that sends the chosen gift: a click calls sendGift with the activity's
 * current giftType and the value 1.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class GiftsReloadClickListener implements DialogInterface.OnClickListener {
    final GiftsActivity activity;

    GiftsReloadClickListener(GiftsActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Gives the gift picked in the grid.
        activity.sendGift(activity.giftType, 1);
    }
}
