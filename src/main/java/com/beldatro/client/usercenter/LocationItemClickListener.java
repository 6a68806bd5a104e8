/*
 * Decides what a tap on a province row does. Entries without either marker string open the city
 * list for that province. Marked entries are taken directly as the location.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.R;
import com.beldatro.SessionState;

final class LocationItemClickListener implements AdapterView.OnItemClickListener {

    final UserLocationActivity activity;

    LocationItemClickListener(UserLocationActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle;
        if (!activity.provinces.get(position).contains("市") && !activity.provinces.get(position).contains("特别")) {
            Intent intent = new Intent(activity, UserLocationCityActivity.class);
            intent.putExtra("position", position);
            activity.startActivity(intent);
            // This screen is finished; the city list's back button starts a new one.
            activity.finish();
            activity.overridePendingTransition(R.anim.noaction, R.anim.noaction);
        } else {
            bundle = new Bundle();
            // A directly chosen entry is stored in SessionState.token and sent under "name", the
            // same two places the city list uses.
            SessionState.token = activity.provinces.get(position);
            bundle.putString("name", activity.provinces.get(position));
            activity.startActivityNewStack(com.beldatro.client.usercenter.UserInfoEditActivity.class, bundle);
        }
    }
}
