/*
 * Handles the create button on the activity tabs. It opens ActCreateActivity for a result only
 * when the user's local circle count is not zero; otherwise it shows a short toast explaining why.
 */
package com.beldatro.client.action;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.utils.LocalDataHelper;

final class CreateActClickListener implements View.OnClickListener {
	final ActTabActivity activity;

	CreateActClickListener(ActTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (LocalDataHelper.getCircleCount(AppSettings.getUserId()) != 0) {
			Intent intent = new Intent();
			intent.setClass(activity, ActCreateActivity.class);
			activity.startActivityForResult(intent, 0);
			// The slide-left animation is set right after starting the activity, so it applies to
			// this transition.
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		} else {
			Toast.makeText(activity, "您尚未加入或创建圈子，不能组织活动", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
