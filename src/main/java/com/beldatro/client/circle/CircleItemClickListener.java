/*
 * Opens CircleMbActivity for the circle shown in a CircleInfoActivity whenever an item in an
 * AdapterView is tapped.
 */
package com.beldatro.client.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.circle.control.CircleMbActivity;

final class CircleItemClickListener implements AdapterView.OnItemClickListener {

    CircleItemClickListener(CircleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("circleId", activity.circleId);
        activity.startActivityClearTop(CircleMbActivity.class, bundle);
    }

    private final CircleInfoActivity activity;
}
