/*
 * Goes back from the city list to the province list by starting a fresh province screen and
 * finishing this one, with the no-motion animation on both sides.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
import android.view.View;

import com.beldatro.R;

final class CityBackClickListener implements View.OnClickListener {

    final UserLocationCityActivity activity;

    CityBackClickListener(UserLocationCityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, UserLocationActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.noaction, R.anim.noaction);
    }
}
