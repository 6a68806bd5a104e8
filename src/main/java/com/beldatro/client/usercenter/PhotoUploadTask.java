/*
 * Sends one photo upload off the UI thread and applies the reply. On code 0 it builds a photo
 * entry from the reply's message id and text, marks it as not the avatar, stores it locally for
 * the signed-in user, and hands it to the activity. A null result or any other code removes the
 * last photo entry and shows a network error or a failure toast.
 */
package com.beldatro.client.usercenter;

import com.beldatro.AppSettings;
import com.beldatro.client.api.FileUploadRequest;
import com.beldatro.client.api.MessageSendResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.result.UserInfoPhotoListItem;
import com.beldatro.client.utils.LocalDataHelper;

final class PhotoUploadTask extends android.toolkit.task.BackgroundTask {
	final UserInfoActivity activity;
	
	final FileUploadRequest request;
	
	MessageSendResult result = null;
	
	PhotoUploadTask(UserInfoActivity activity, FileUploadRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void doInBackground() {
		result = Requests.executeMessageSend(request);
	}
	
	@Override
	public final void onPostExecute() {
		if (activity.isFinishing()) {
			return;
		} else if (result == null) {
			activity.showNetworkError();
			activity.removeLastPhoto();
		} else {
			UserInfoPhotoListItem photoItem = new UserInfoPhotoListItem();
			if (result.code == 0) {
				// photoAdded is cleared here only on the success path.
				activity.photoAdded = false;
				photoItem.id = result.messageId;
				// The reply's message field carries the new photo address, which becomes pic_addr.
				photoItem.pic_addr = result.message;
				photoItem.userid = AppSettings.getUserId();
				photoItem.isavatar = "0";
				LocalDataHelper.insertPhotoList(photoItem, AppSettings.getUserId());
				activity.onPhotoUploaded(result, photoItem);
			} else {
				activity.showToastMessage("上传像片失败");
				activity.removeLastPhoto();
			}
		}
	}
}
