/*
 * Opens the sender's profile dialog for the tapped row, but only when the activity was started
 * with an activityFlag extra equal to "UserInfoActivity"; a missing or different flag makes taps
 * do nothing.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 如果是自己的时候在我的详情页点击查看详情
 */
final class GiftItemClickListener2 implements AdapterView.OnItemClickListener {
    final UserGiftActivity activity;

    GiftItemClickListener2(UserGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Requires the launching intent to carry extras, since the flag is read from getExtras()
        // without a null check.
        if (activity.getIntent().getExtras().getString("activityFlag") != null) {
            if ("UserInfoActivity".equals(activity
                    .getIntent().getExtras()
                    .getString("activityFlag"))) {

                activity.showProfileDialog(position);
            }
        }
    }
}
