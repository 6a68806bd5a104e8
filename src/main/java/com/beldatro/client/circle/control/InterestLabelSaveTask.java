/*
 * Sends a SaveUserInfoRequest off the main thread, then on the main thread reports the outcome
 * and, on success, updates the local user row and returns the labels. doInBackground fills result
 * and onPostExecute reads it.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.SaveUserInfoRequest;
import com.beldatro.client.data.LocationDbHelper;

/**
 * 简述：保存兴趣标签对象
 * 
 */
final class InterestLabelSaveTask extends android.toolkit.task.BackgroundTask {
	final InterestLableActivity activity;
	final SaveUserInfoRequest item;
	/**
	 * Stays null if the request yields nothing; onPostExecute treats null as a network error.
	 */
	BaseResult result = null;

	InterestLabelSaveTask(InterestLableActivity parent,
			SaveUserInfoRequest infoRequest) {
		this.activity = parent;
		this.item = infoRequest;
	}

	@Override
	public final void doInBackground() {
		this.result = Requests.execute(this.item);
	}

	@Override
	public final void onPostExecute() {
		// If the activity is already finishing, nothing is shown and no result is set.
		if (!this.activity.isFinishing()) {
			this.activity.dismissLoading();
			if (this.result == null) {
				this.activity.showNetworkError();
				return;
			}
			if (this.result.code == 0) {
				this.activity.showToastMessage("保存兴趣标签成功");
				// Only in mode 1 is the interest column of the local user table rewritten, keyed
				// by the current user id.
				if (this.activity.userInfoMode == 1) {
					String interest = this.activity.selectedText;
					String userId = AppSettings.getUserId();
					String sql = "update user set interest=? where user_id=?";
					Object args[] = new Object[2];
					args[0] = interest;
					args[1] = userId;
					LocationDbHelper.getInstance().execSql(sql, args);
				}
				// Returns the saved labels under "selectorName" with code 13, matching
				// InterestLabelConfirmListener.
				Intent intent = new Intent();
				intent.putExtra("selectorName", this.activity.selectedText);
				this.activity.setResult(13, intent);
				this.activity.finish();
				this.activity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
				
			} else {
				// A non-zero code shows the server's text and leaves the screen open, so the user
				// can retry.
				this.activity.showToastMessage(this.result.text);
				return;
			}
		}

	}
}
