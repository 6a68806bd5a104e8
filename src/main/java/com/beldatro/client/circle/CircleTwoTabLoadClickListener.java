package com.beldatro.client.circle;

import android.content.Intent;
import android.view.View;

import com.beldatro.R;
import com.beldatro.client.action.ActCreateActivity;

/**
 * Tab 0 opens the circle's info and tab 1 the event form with this circle chosen. Any exception
 * is printed and swallowed.
 */
final class CircleTwoTabLoadClickListener implements View.OnClickListener {
	final CircleTwoTabActivity activity;
	CircleTwoTabLoadClickListener(CircleTwoTabActivity activity){
		this.activity=activity;
	}
	public final void onClick(View v) {
		try {
		  if(activity.currentTab==0){
			  CircleTwoTabActivity.openCircleInfo(activity);
		  } else if (activity.currentTab == 1) {
			  Intent intent = new Intent(activity, ActCreateActivity.class);
			  intent.putExtra("circleId", activity.circleId);
			  intent.putExtra("circleName", activity.circleName);
			  activity.startActivityForResult(intent, 0);
			  activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		  }
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
}
