/*
 * Back button handler for ContactHistoryActivity: it finishes the screen and plays the slide-right
 * transition, the reverse of the slide-left used by ContactHistoryListener.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.R;

final class ContactHistoryBackListener implements View.OnClickListener {

    final ContactHistoryActivity activity;

    ContactHistoryBackListener(ContactHistoryActivity contacthistoryactivity) {
        super();
        activity = contacthistoryactivity;
    }

    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
