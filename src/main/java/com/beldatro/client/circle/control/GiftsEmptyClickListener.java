/*
 * Dialog button listener for GiftsActivity whose onClick is empty, so its button runs no code of
 * its own.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class GiftsEmptyClickListener implements DialogInterface.OnClickListener {
    final GiftsActivity activity;

    GiftsEmptyClickListener(GiftsActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
