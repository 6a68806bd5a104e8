/*
 * Runs a change-password request off the UI thread, then reports the outcome on the reset-password
 * screen and saves the confirmed password locally on success.
 */
package com.beldatro.client.circle.control;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.ChangePasswordRequest;
import com.beldatro.client.api.Requests;

/**
 * doInBackground() sends the change-password request; onPostExecute() shows the outcome on the activity.
 */
final class ResetPwdTask extends android.toolkit.task.BackgroundTask {

	final ResetPwdActivity activity;
	final ChangePasswordRequest request;
	BaseResult result = null;

	ResetPwdTask(ResetPwdActivity activity, ChangePasswordRequest request) {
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
		// A finishing activity gets no updates, and its loading dialog is left as it is.
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoading();

		if (result == null) {
			activity.showNetworkError();
			return;
		}
		if (result.code == 0) {
			activity.showResult(activity
					.getString(R.string.notice_title), "修改密码成功!");
			// The saved value is read from the confirm field at completion time, not from the
			// request.
			AppSettings.putString("password", activity.confirmPwdEdit
					.getText().toString());
			return;
		}
		// Code -2 ends silently with no notice.
		if (result.code == -2)
			return;
		activity.showNotice(activity.getString(R.string.notice_title),
				result.text);
	}
}
