package com.beldatro.client.circle;

import android.view.View;

/**
 * Reloads only when the current tab is 0. Any exception is printed and swallowed.
 */
final class CircleTwoTabLoadClickListener implements View.OnClickListener {
	final CircleTwoTabActivity activity;
	CircleTwoTabLoadClickListener(CircleTwoTabActivity activity){
		this.activity=activity;
	}
	public final void onClick(View v) {
		try {
		  if(activity.currentTab==0){
			  CircleTwoTabActivity.access$200(activity);
		  }
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
}
