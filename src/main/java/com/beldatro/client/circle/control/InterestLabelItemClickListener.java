/*
 * Toggles an interest label when its row is tapped, keeping the activity's comma-terminated
 * selectedText string and each item's success flag in step.
 */
package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.result.ResultFlags;

/**
 * 简述：项目点击监听
 * 
 */
final class InterestLabelItemClickListener implements AdapterView.OnItemClickListener {
	final InterestLableActivity activity;

	InterestLabelItemClickListener(InterestLableActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The item's success flag marks it as selected; the flag and selectedText are changed
		// together.
		if (((ResultFlags) this.activity.labelItems.get(position)).success) {
			// Removal wraps the text in commas so only a whole label matches. Example:
			// selectedText "a,b," removing "a" gives ",a,b," → ",b," → "b,".
			this.activity.selectedText = ("," + this.activity.selectedText).replace(
					"," + ((ResultFlags) this.activity.labelItems.get(position)).text + ",",
					",").substring(1);
			((ResultFlags) this.activity.labelItems.get(position)).success = false;
		} else {
			// Adding appends the label plus a comma. Example: "b," adding "c" gives "b,c,".
			this.activity.selectedText = this.activity.selectedText + (
					((ResultFlags) this.activity.labelItems.get(position)).text + ",");
			((ResultFlags) this.activity.labelItems.get(position)).success = true;
		}
		// Redraws the list so each row shows its new success flag.
		this.activity.labelAdapter.notifyDataSetChanged();
	}
}
