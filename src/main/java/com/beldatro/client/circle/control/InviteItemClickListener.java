/*
 * Toggles the tapped row's checkbox in CircleInviteActivity and records the new state by position
 * in the adapter's checked map, then unticks select-all if any friend row is unchecked.
 */
package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.adapter.CircleInviteHolder;

final class InviteItemClickListener implements
	android.widget.AdapterView.OnItemClickListener {
    final CircleInviteActivity activity;

    InviteItemClickListener(CircleInviteActivity cia) {
	activity = cia;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
	    final int position, long id) {
	CircleInviteHolder circleInviteHolder = (CircleInviteHolder) view
		.getTag();
	circleInviteHolder.checkBox.toggle();
	activity.adapter.getCheckedStates().put(position,
		circleInviteHolder.checkBox.isChecked());
	// The loop only ever unticks select-all; checking every row does not tick it here.
	for (int i = 0; i < activity.friendList.size(); i++)
	    if (!activity.adapter.getCheckedStates().get(i))
		activity.selectAllCheckBox.setChecked(false);
    }
}
