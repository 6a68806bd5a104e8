/*
 * When a CircleSelectorAdapter radio turns on, moves checkedPosition into lastChecked and takes
 * the button's id as the new position. It copies that row's circle name and id into the adapter's
 * static fields. It then unchecks the old button if the activity still holds a view with that id.
 */
package com.beldatro.client.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.beldatro.client.result.CirListItem;

final class CircleSelectorCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CircleSelectorAdapter owner;
	final int position;
	
	CircleSelectorCheckListener(CircleSelectorAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.lastChecked = owner.checkedPosition;
			// getId is the position set in getView, so it equals this.position for a button bound
			// by the adapter.
			owner.checkedPosition = buttonView.getId();
			
			CircleSelectorAdapter.selectedName = ((CirListItem) owner.list.get(position)).cir_name;
			CircleSelectorAdapter.selectedId = ((CirListItem) owner.list.get(position)).circleId;
			
			if (owner.lastChecked != -1 && owner.lastChecked != owner.checkedPosition) {
				// Example: with checkedPosition 2, tapping row 5 sets lastChecked 2 and looks up
				// id 2 across the whole activity; unchecking that button re-enters here with
				// isChecked false and stops.
				RadioButton lastCheckedBtn = (RadioButton) owner.activity.findViewById(owner.lastChecked);
				if (lastCheckedBtn != null) {
					lastCheckedBtn.setChecked(false);
				}
			}
		}
	}

}
