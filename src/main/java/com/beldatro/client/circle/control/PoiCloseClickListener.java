/*
 * Closes MapPoiView on click. slide_right_in and slide_right_out are applied right after finish as
 * the transition for leaving this screen.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.R;

final class PoiCloseClickListener implements View.OnClickListener{
	PoiCloseClickListener(MapPoiView activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	final MapPoiView activity;
}
