/*
 * Dialog button handler with an empty body, so the button runs no code of its own; the activity
 * reference is unused.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

final class UserGiftEmptyListener implements DialogInterface.OnClickListener {
    final UserGiftActivity activity;

    UserGiftEmptyListener(UserGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
