/*
 * Click handler that closes the help screen and plays a slide-right exit; the transition override
 * follows finish() so it applies to this exit.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.R;

final class HelpCloseListener implements View.OnClickListener {

	final SettingHelpActivity activity;

	HelpCloseListener(SettingHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
}
