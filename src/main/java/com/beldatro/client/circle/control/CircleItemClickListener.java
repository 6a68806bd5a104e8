/*
 * Opens the two-tab circle page for the tapped row of CircleMyActivity, passing that circle's id
 * and name in a Bundle and asking for a result with the activity's requestCode.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.circle.CircleTwoTabActivity;
import com.beldatro.client.result.CirListItem;

final class CircleItemClickListener implements
	android.widget.AdapterView.OnItemClickListener {
    final CircleMyActivity activity;

    CircleItemClickListener(CircleMyActivity cma) {
	activity = cma;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
	    final int position, long id) {
	// Positions at or past circles.size(), such as a footer row, return early so get() never goes
	// out of range.
	if (position >= activity.circles.size()) {
	    return;
	}
	Bundle bundle = new Bundle();
	bundle.putString("circleId",
		((CirListItem) activity.circles.get(position)).getCircleId());
	bundle.putString("circleName",
		((CirListItem) activity.circles.get(position)).getCirName());
	activity.startPageForResult(
		CircleTwoTabActivity.class,
		bundle, activity.requestCode);

    }
}
