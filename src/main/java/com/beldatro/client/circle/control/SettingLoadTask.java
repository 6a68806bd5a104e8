/*
 * Background request for the settings screen whose success ends in a logout of the activity, with
 * failures shown on screen.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;

/**
 * doInBackground() runs the request; onPostExecute() refreshes settings on code 0 and otherwise shows the server's text.
 */
final class SettingLoadTask extends android.toolkit.task.BackgroundTask {
	final SettingActivity activity;
	final BaseRequest request;
	BaseResult result = null;

	SettingLoadTask(SettingActivity activity, BaseRequest request) {
		this.activity = activity;
		this.request = request;
	}

	// 发送请求
	@Override
	public final void doInBackground() {
		result = Requests.execute(request);
	}

	// 处理请求结果
	@Override
	public final void onPostExecute() {
		// A finishing activity gets no updates at all.
		if (activity.isFinishing()) {
			return;
		}
		// The loading dialog is dismissed before any outcome is shown, so it closes on success,
		// error code and network failure alike.
		activity.dismissLoading();
		if (result == null) {
			activity.showNetworkError();
		} else {
			if (result.code == 0) {
				SettingActivity.logout(activity);
			} else {
				activity.showToastMessage(result.text);
			}
		}
	}
}
