/*
 * Reacts to a CircleGiveAdapter radio turning on: it records the old and new checked positions,
 * stores the row's friend id and nickname in the adapter's static fields, and unchecks the
 * previous button if it can still be found. Unchecking calls back into this listener with
 * isChecked false, which does nothing.
 */
package com.beldatro.client.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.beldatro.client.result.FriendListItem;

final class CircleGiveCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CircleGiveAdapter owner;
	final int position;
	
	CircleGiveCheckListener(CircleGiveAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.lastChecked = owner.checkedPosition;
			owner.checkedPosition = buttonView.getId();
			
			CircleGiveAdapter.pickedId = owner.list.get(position).friendid;
			CircleGiveAdapter.pickedName = owner.list.get(position).nickname;
			
			if (owner.lastChecked != -1 && owner.lastChecked != owner.checkedPosition) {
				// Example: with checkedPosition 0, tapping row 3 sets lastChecked 0 and
				// checkedPosition 3, then looks up id 0 across the whole activity; a null result
				// leaves nothing to uncheck.
				RadioButton lastCheckedBtn = (RadioButton) owner.activity.findViewById(owner.lastChecked);
				if (lastCheckedBtn != null) {
					lastCheckedBtn.setChecked(false);
				}
			}
		}
	}

}
