/*
 * Opens CircleTwoTabActivity for a tapped nearby circle and passes its id and name in a Bundle
 * under "circleId" and "circleName".
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.beldatro.client.circle.CircleTwoTabActivity;
import com.beldatro.client.result.CirListItem;

final class CircleNearItemClickListener implements OnItemClickListener {

	final CircleNearActivity activity;

	CircleNearItemClickListener(final CircleNearActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> av, final View v, final int pos, final long id) {
        // Any exception from the list lookup, the cast or the page start is printed, and the click
        // is dropped.
        try{
		// The activity's provinceName field receives the circle name and cityName receives the
		// circle id; both stay set on the activity after the click.
		activity.provinceName = ((CirListItem) activity.circles.get(pos)).cir_name;
            activity.cityName = ((CirListItem) activity.circles.get(pos)).circleId;
            final Bundle bundle = new Bundle();
        	bundle.putString("circleId", activity.cityName);
			bundle.putString("circleName", activity.provinceName);
			activity.startPage(CircleTwoTabActivity.class, bundle);
        }catch(final Exception e)
        {
			e.printStackTrace();
        }
	}
}
