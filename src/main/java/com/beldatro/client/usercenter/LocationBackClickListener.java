/*
 * Closes the province list screen on click, then replaces the default exit transition with the
 * slide-right animation, which has to come after finish().
 */
package com.beldatro.client.usercenter;

import android.view.View;

import com.beldatro.R;

final class LocationBackClickListener implements View.OnClickListener {

    final UserLocationActivity activity;

    LocationBackClickListener(UserLocationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
