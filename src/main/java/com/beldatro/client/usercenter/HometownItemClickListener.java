/*
 * Handles a tap on a province row. Names containing 市 or 特别 are taken as final, stored in
 * SessionState.accountName and passed as "name" to the info edit screen in a new stack. Any other
 * name opens the city list for that province, identified only by its row position.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.R;
import com.beldatro.SessionState;

final class HometownItemClickListener implements AdapterView.OnItemClickListener {
    final UserHometownActivity activity;

    HometownItemClickListener(UserHometownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 直辖市和特别行政区没有下级城市，直接选中
        if (activity.provinces.get(position).contains("市")
                || activity.provinces.get(position).contains("特别")) {
            final Bundle bundle = new Bundle();
            SessionState.accountName = activity.provinces.get(position);
            bundle.putString("name", activity.provinces.get(position));
            activity.startActivityNewStack(UserInfoEditActivity.class,
                    bundle);
        } else {
            final Intent intent = new Intent(activity,
                    UserHometownCityActivity.class);
            // Only the row index is sent, not the province name.
            intent.putExtra("position", (int) position);
            activity.startActivity(intent);
            // This screen is finished with a no-op transition, so the city list replaces it
            // without animation and back does not return here.
            activity.finish();
            activity.overridePendingTransition(R.anim.noaction,
                    R.anim.noaction);
        }
    }
}
