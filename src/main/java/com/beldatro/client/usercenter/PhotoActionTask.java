/*
 * Runs one photo request off the UI thread and applies its result: action 0 sets the avatar and
 * action 1 deletes a photo. On success it updates the in-memory photo list, the local photo table
 * and, for the avatar, the stored avatar setting. Codes other than 0 and -2 show a failure toast,
 * while -2 shows nothing. A null result shows a network error and resets refreshCount unless the
 * avatar was already updated.
 */
package com.beldatro.client.usercenter;

import com.beldatro.AppSettings;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.data.LocationDbHelper;

final class PhotoActionTask extends android.toolkit.task.BackgroundTask {
	final UserInfoActivity activity;
	
	final int actionType;
	
	final BaseRequest request;
	
	BaseResult result = null;
	
	PhotoActionTask(UserInfoActivity activity, int actionType, BaseRequest request) {
		this.activity = activity;
		this.actionType = actionType;
		this.request = request;
	}

	@Override
	public final void doInBackground() {
		result = Requests.execute(request);
	}
	
	@Override
	public final void onPostExecute() {		
		// Results that arrive after the activity starts finishing are dropped, so the views of a
		// closing screen are never touched.
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoading();
		if (result == null) {
			if (!activity.avatarUpdated) {
				activity.refreshCount = 0;
			}
			activity.showNetworkError();
		} else {
			switch (actionType) {
			
			case 0:
				if (result.code == 0) {
					// Only the entry at avatarIndex gets "1" and every other entry gets "0". With
					// three photos and avatarIndex 1, the flags become 0, 1, 0.
					for (int i = 0; i < activity.photoList.size(); i++) {
						if (activity.avatarIndex != i) {
							activity.photoList.get(i).isavatar = "0";
						} else {
							activity.photoList.get(i).isavatar = "1";
						}
					}
					activity.photoAdapter.notifyDataSetChanged();
					String userId = AppSettings.getUserId();
					String picId = activity.photoList.get(activity.avatarIndex).id;
					// All of the user's rows are reset to "0" first and then the chosen picId is
					// set to "1", mirroring the in-memory flags.
					LocationDbHelper.getInstance().execSql("update photo set isavatar=? where user_id=?",
							new Object[]{"0", userId});
					LocationDbHelper.getInstance().execSql("update photo set isavatar=? where user_id=? and picId=?",
							new Object[]{"1", userId, picId});
					// The stored avatar address is updated before message 20003 is sent through
					// HandlerHub.
					AppSettings.putString("userAvatar",
							activity.photoList.get(activity.avatarIndex).pic_addr);
					android.toolkit.HandlerHub.sendEmptyMessage(20003);
					activity.showToastMessage("修改头像成功");
				} else if (result.code != -2) {
					activity.showToastMessage("修改头像失败");
				}
				break;
			
			case 1:
				if (result.code == 0) {
					String picId = activity.pendingText;
					String userId = AppSettings.getUserId();
					LocationDbHelper.getInstance().delete("photo", "picId=? and user_id=?",
							new String[]{picId, userId});
					// After the local row is deleted, the whole photo list is reloaded rather than
					// one entry being removed by index.
					activity.reloadPhotos();
				} else if (result.code != -2) {
					activity.showToastMessage("照片删除失败");
				}
				break;
			}			
		}
	}
}
