/*
 * Runs one of three user detail requests off the UI thread and applies the result by request type:
 * 0 refreshes and caches the profile, 1 shows gifts, and 2 clears the local photo table and shows
 * photos. Each non-null reply increments the activity's refreshCount, and the shared progress bar
 * hides once the count reaches 3.
 */
package com.beldatro.client.usercenter;

import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UserDetailResult;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.UserInfoItem;

final class UserInfoLoadTask extends android.toolkit.task.BackgroundTask {
	final UserInfoActivity activity;
	
	final int requestType;
	
	final BaseRequest request;
	
	UserDetailResult result = null;
	
	UserInfoLoadTask(UserInfoActivity activity, int requestType, BaseRequest request) {
		this.activity = activity;
		this.requestType = requestType;
		this.request = request;
	}

	@Override
	public final void doInBackground() {
		result = Requests.executeUserDetail(request);
	}
	
	@Override
	public final void onPostExecute() {
		if (activity.isFinishing()) {
			return;
		} else if (result == null) {
			activity.progressBar.setVisibility(View.GONE);
			// A failure after the avatar was updated stays silent; otherwise the count resets and
			// a network error is shown.
			if (!activity.avatarUpdated) {
				activity.refreshCount = 0;
				activity.showNetworkError();
			}
		} else {
			switch (requestType) {
			
			case 0:
				// The count is incremented before the code check, so a reply with a non-zero code
				// still counts toward the three.
				activity.refreshCount++;
				if (result.code == 0) {
					activity.userInfo = result.userInfo;
					// replace the cached user row with the fresh data
					String userId = AppSettings.getUserId();
					// Deleting then inserting keeps a single cached user row for the signed-in
					// user, with that user's id stored as the owner.
					LocationDbHelper.getInstance().delete("user", "user_id=?", new String[]{userId});
					UserInfoItem info = activity.userInfo;
					String ownerId = AppSettings.getUserId();
					LocationDbHelper.getInstance().execSql("insert into user(friendid, nickName, sex, birthday, constellation, city, characterNote, job, company, interest, user_id, hometown) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[]{info.friendid, info.nickname, info.sex, info.birthday,
							info.constellation, info.city, info.character_note, info.job_tag,
							info.company, info.lik_tag, ownerId, info.hometown});
					activity.refreshUserInfo();
				} else {
					activity.signatureNoneLayout.setVisibility(View.VISIBLE);
				}
				break;
			
			case 1:
				activity.refreshCount++;
				activity.showGifts(result);
				break;
				
			case 2:
				activity.refreshCount++;
				String userId = AppSettings.getUserId();
				// The user's cached photo rows are cleared before the reply is handed to
				// showPhotos.
				LocationDbHelper.getInstance().delete("photo", "user_id=?", new String[]{userId});
				activity.showPhotos(result);
				break;
        	}
			
			// When profile, gifts and photos all reply, the count reaches 3 on the third reply,
			// whichever arrives last, and the bar hides then.
			if (activity.refreshCount == 3 || activity.refreshCount == 0) {
				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}
}
