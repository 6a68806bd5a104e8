/*
 * Click handler for the add button of CircleTabActivity. When currentTab is 1 it opens
 * CircleCreateActivity, and on any other tab it opens CircleSearchActivity, both with the
 * slide-left transition.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.view.View;

import com.beldatro.R;

final class CircleTabAddListener implements View.OnClickListener {

    final CircleTabActivity activity;

    CircleTabAddListener(CircleTabActivity circletabactivity) {
        super();
        activity = circletabactivity;
    }

    public final void onClick(View view) {
        // currentTab is read at click time, so the target depends on the tab showing when the
        // button is tapped.
        if (activity.currentTab == 1) {
            activity.startActivity(new Intent(activity, CircleCreateActivity.class));
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            activity.startActivity(new Intent(activity, CircleSearchActivity.class));
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
