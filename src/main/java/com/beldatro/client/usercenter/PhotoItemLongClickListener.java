/*
 * Long-press handler for the photo grid. The slot after the last photo opens the add-photo dialog
 * unless photoAdded is set, a ready photo opens the options dialog for its position, and entries
 * flagged "3" get a toast.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.widget.AdapterView;

final class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UserInfoActivity activity;
	
	PhotoItemLongClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
		// Unlike the tap handler, this path leaves lastResultFlag unchanged.
		if (position == activity.photoList.size()) {
			if (!activity.photoAdded) {
				activity.showAddPhotoDialog();
			} else {
				activity.showToastMessage("照片正在上传，请稍候操作!");
			}
		} else if (!"3".equals(activity.photoList.get(position).isavatar) &&
				activity.photoList != null) {
			activity.showPhotoOptionsDialog(position);
		} else {
			activity.showToastMessage("照片正在上传，请稍候操作!");
		}
		
		// true consumes the long press, so the item click does not also fire.
		return true;
	}
	
}
