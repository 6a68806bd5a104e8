/*
 * Opens CircleTwoTabActivity for the tapped put circle, first storing its name and id on the
 * activity, then passing them in a Bundle as "circleName" and "circleId".
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.beldatro.client.circle.CircleTwoTabActivity;
import com.beldatro.client.result.CirListItem;

final class CirclePutItemClickListener implements OnItemClickListener {

	final CirclePutActivity activity;

	CirclePutItemClickListener(final CirclePutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> av, final View v, final int pos, final long id) {
        // Positions at or past the list size, such as a footer row, are ignored, so get() cannot
        // go out of range.
        if (pos >= activity.circles.size()) {
            return;
        }
        activity.selectedCircleName = ((CirListItem) activity.circles.get(pos)).cir_name;
        activity.selectedCircleId = ((CirListItem) activity.circles.get(pos)).circleId;
        final Bundle bundle = new Bundle();
        bundle.putString("circleId", activity.selectedCircleId);
        bundle.putString("circleName", activity.selectedCircleName);
        activity.startPage(CircleTwoTabActivity.class, bundle);
	}
}
