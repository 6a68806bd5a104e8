/*
 * Opens a management dialog when a recent contact is long-pressed; the chosen option and the
 * pressed position go to LateOptionClickListener.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.R;

/**
 * 简述：长按最近联系人弹出管理菜单
 */
final class LateItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final LateActivity activity;

	LateItemLongClickListener(LateActivity parent) {
		this.activity = parent;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
		alertDialog.setTitle("管理最近联系人");
		// Option labels come from late_prompt_array. The chosen index becomes `which` in
		// LateOptionClickListener, where 0 deletes one contact and 1 clears all.
		alertDialog.setItems(
				this.activity.getResources().getStringArray(
						R.array.late_prompt_array),
				new LateOptionClickListener(this, position));
		alertDialog.create().show();
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}
}
