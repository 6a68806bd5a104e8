/*
 * Closes the registration-finish screen on click and swaps the default exit transition for the
 * slide-right animation, which has to come after finish().
 */
package com.beldatro.client.usercenter;

import android.view.View;

import com.beldatro.R;

final class RegisterDoneBackClickListener implements View.OnClickListener {

    final RegisterDoneActivity activity;

    RegisterDoneBackClickListener(RegisterDoneActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
