/*
 * Back-button handler for the hometown city screen: it opens UserHometownActivity, finishes the
 * city screen and suppresses the transition animation.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
import android.view.View;

import com.beldatro.R;

final class HometownNavListener implements View.OnClickListener {
    final UserHometownCityActivity activity;

    HometownNavListener(UserHometownCityActivity usercitytowncityactivity) {
        activity = usercitytowncityactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, UserHometownActivity.class);
        activity.startActivity(intent);
        // Finishing here means back from the reopened province screen does not land on this city
        // list again.
        activity.finish();
        activity.overridePendingTransition(R.anim.noaction, R.anim.noaction);
    }
}
