/*
 * Opens BigImageActivity at the tapped photo with an up-slide transition. The bundle carries the
 * position, the friend id, a display name and photoList.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.R;

final class FriendInfoPhotoClickListener implements AdapterView.OnItemClickListener {

    final FriendInfoActivity activity;

    FriendInfoPhotoClickListener(FriendInfoActivity friendinfoactivity) {
        super();
        activity = friendinfoactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int pos, long id) {
        // Taps before userInfo is set are ignored.
        if (activity.userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("pos", pos);
            bundle.putString("id", activity.userInfo.friendid);
            // A non-empty remark is used over the nickname, so remarks "" falls back to nickname;
            // remarks must not be null.
            bundle.putString("username", activity.userInfo.remarks.length() > 0? activity.userInfo.remarks : activity.userInfo.nickname);
            bundle.putSerializable("filenames", activity.photoList);
            activity.startActivityClearTop(BigImageActivity.class, bundle);
            activity.overridePendingTransition(R.anim.action_up, R.anim.noaction);
        }
    }
}
