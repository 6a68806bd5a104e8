/*
 * Answers the prompt about editing personal info by switching to UserInfoActivity and resetting
 * the shared sdCardReady flag.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.os.Bundle;

import com.beldatro.client.usercenter.UserInfoActivity;
import com.beldatro.client.utils.CommonUtils;

/**
 * 简述：是否立即修改个人信息点击确认事件
 * 
 */
final class MainUserInfoDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainUserInfoDialogListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// "activityFlag" is set to "UserInfoActivity" so the opened screen receives that value in
		// its bundle.
		Bundle bundle = new Bundle();
		bundle.putString("activityFlag", "UserInfoActivity");
		this.activity.switchActivity(UserInfoActivity.class,
				bundle);
		// The flag is reset after the switch is requested, as MainDismissDialogListener also does.
		CommonUtils.sdCardReady = false;
	}
}
