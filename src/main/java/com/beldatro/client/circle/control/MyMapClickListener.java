/*
 * Button listener that ignores which view was clicked and only defers to the static helper on
 * MyMapActivity, using the stored activity.
 */
package com.beldatro.client.circle.control;

import android.view.View;

final class MyMapClickListener implements View.OnClickListener{
	MyMapClickListener(MyMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Every click goes to MyMapActivity.returnAddress.
		MyMapActivity.returnAddress(activity);
	}
	
	final MyMapActivity activity;
}
