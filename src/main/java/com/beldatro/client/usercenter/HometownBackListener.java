/*
 * Closes the hometown screen with a slide-right animation.
 */
package com.beldatro.client.usercenter;

import android.view.View;

import com.beldatro.R;

final class HometownBackListener implements View.OnClickListener {
    final UserHometownActivity activity;

    HometownBackListener(UserHometownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
        // overridePendingTransition is called right after finish() so the animation applies to
        // this exit.
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
}
