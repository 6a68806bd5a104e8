/*
 * Handles the options dialog for one photo: option 0 makes it the avatar and option 1 deletes it.
 * Both send the activity's photo request with action code 0 or 1, which PhotoActionTask switches
 * on.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.beldatro.client.api.ApiUrls;

final class PhotoActionDialogListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;
	
	final int photoIndex;
	
	PhotoActionDialogListener(UserInfoActivity activity, int photoIndex) {
		this.activity = activity;
		this.photoIndex = photoIndex;
	}
	
	public final void onClick(DialogInterface dialog, int item) {		
		switch (item) {
		
		case 0:
			// avatarIndex is set before the request because PhotoActionTask reads it on success to
			// mark the new avatar.
			activity.avatarIndex = photoIndex;
			activity.requestPhotoAction(ApiUrls.setAvatar, 0,
											  activity.photoList.get(activity.avatarIndex).id);
			break;
		
		case 1:
			// A photo flagged "1", the current avatar, is not deleted; a toast is shown instead.
			if (activity.photoList.get(photoIndex).isavatar.equals("1")) {
				Toast.makeText(activity, "不可删除头像", Toast.LENGTH_SHORT).show();
			} else {
				// The id is kept in pendingText because PhotoActionTask's delete branch reads it
				// back to remove the local row.
				activity.pendingText = activity.photoList.get(photoIndex).id;
				activity.requestPhotoAction(ApiUrls.deletePhoto,
												  1, activity.pendingText);
				activity.lastResultFlag = "2";
			}
			break;
		}
	}
}
