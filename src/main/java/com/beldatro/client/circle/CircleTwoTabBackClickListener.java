package com.beldatro.client.circle;

import android.view.View;

import com.beldatro.R;

/**
 * Closes the activity and then sets the slide-right animations, which apply to the transition
 * caused by that finish.
 */
final class CircleTwoTabBackClickListener implements View.OnClickListener {
	final CircleTwoTabActivity activity;
	CircleTwoTabBackClickListener(CircleTwoTabActivity activity){
		this.activity=activity;
	}
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in,
		R.anim.slide_right_out);
	}
}
