/*
 * Tap handler for the photo grid. The slot just past the last photo is the add button and opens
 * the add-photo dialog unless photoAdded is set. Any other photo opens the large image viewer at
 * its position, unless it is flagged "3".
 */
package com.beldatro.client.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.circle.control.BigImageActivity;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final UserInfoActivity activity;
	
	PhotoItemClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// With four photos, position 4 is the add slot that PhotoListAdapter appends.
		if (position == activity.photoList.size()) {
			if (!activity.photoAdded) {
				activity.showAddPhotoDialog();
				activity.lastResultFlag = "2";
			} else {
				activity.showToastMessage("照片正在上传，请稍候操作!");
			}
		} else if (!"3".equals(activity.photoList.get(position).isavatar) &&
				activity.photoList != null) {
			Bundle bundle = new Bundle();
			
			bundle.putInt("pos", position);
			bundle.putString("id", AppSettings.getUserId());
			bundle.putString("username", activity.userInfo.nickname);
			activity.startActivityClearTop(BigImageActivity.class, bundle);
			activity.overridePendingTransition(R.anim.action_up, R.anim.noaction);
		} else {
			activity.showToastMessage("照片正在上传，请稍候操作!");
		}		
	}
}
