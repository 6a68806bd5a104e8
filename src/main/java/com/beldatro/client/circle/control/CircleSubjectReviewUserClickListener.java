/*
 * Opens the sender's profile for a result with request code 11. It starts UserInfoActivity under
 * "userid" when the sender is the signed-in user, and FriendInfoActivity under "friendid"
 * otherwise.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.beldatro.AppSettings;
import com.beldatro.client.usercenter.UserInfoActivity;

final class CircleSubjectReviewUserClickListener implements OnClickListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewUserClickListener(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (AppSettings.getUserId().equals(activity.sendUser)) {
			// The static CircleSubjectReviewActivity.instance serves as the Intent context rather
			// than the held activity.
			final Intent intent = new Intent(CircleSubjectReviewActivity.instance, UserInfoActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putString("userid", activity.sendUser);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 11);
		} else {
			final Intent intent = new Intent(CircleSubjectReviewActivity.instance, FriendInfoActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putString("friendid", activity.sendUser);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 11);
		}
	}

}
