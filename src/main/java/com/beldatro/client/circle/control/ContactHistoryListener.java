/*
 * Click handler on ContactActivity that opens ContactHistoryActivity with a slide-left transition;
 * ContactHistoryBackListener plays the matching slide-right when that screen is closed.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.view.View;

import com.beldatro.R;

final class ContactHistoryListener implements View.OnClickListener {

    final ContactActivity activity;

    ContactHistoryListener(ContactActivity contactactivity) {
        super();
        activity = contactactivity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ContactHistoryActivity.class));
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
