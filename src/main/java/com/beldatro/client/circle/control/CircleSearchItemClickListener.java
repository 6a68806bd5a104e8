/*
 * Opens CircleTwoTabActivity for the tapped search result, clearing the activities above it, then
 * removes focus from the search box.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.beldatro.client.circle.CircleTwoTabActivity;
import com.beldatro.client.result.CirListItem;

final class CircleSearchItemClickListener implements OnItemClickListener {

	final CircleSearchActivity activity;

	CircleSearchItemClickListener(final CircleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> av, final View v, final int pos, final long id) {
        // List positions run one ahead of results indexes: position 0 and positions past
        // results.size() are ignored, and position 3 reads results index 2.
        if (pos < 1 || pos > activity.results.size()) {
            return;
        }
        activity.selectedCircleName=((CirListItem) activity.results.get(pos - 1)).cir_name;
        activity.selectedCircleId=((CirListItem) activity.results.get(pos - 1)).circleId;
        final Bundle bundle=new Bundle();
        bundle.putString("circleId",activity.selectedCircleId);
        bundle.putString("circleName",activity.selectedCircleName);
		activity.startActivityClearTop(CircleTwoTabActivity.class, bundle);
		activity.searchInput.clearFocus();
	}
}
