/*
 * Opens the friend-info screen for the tapped visitor, passing its visitor id under the friendid
 * key.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class VisitorItemClickListener implements AdapterView.OnItemClickListener {

	final VisitorActivity activity;

	VisitorItemClickListener(VisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, View view,
			int position, long id) {
		// Positions at or past the list's end are ignored rather than read out of range.
		if (position >= activity.visitors.size()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("friendid",
				activity.visitors.get(position).visitorid);
		activity.startActivityClearTop(FriendInfoActivity.class, bundle);
	}
}
