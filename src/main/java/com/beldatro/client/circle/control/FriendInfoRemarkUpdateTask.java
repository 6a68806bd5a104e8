/*
 * Sends a friend's remark off the UI thread. On code 0 it copies the remark into userInfo,
 * refreshes the screen with bindInfo and writes it to two local tables for the current user. A
 * null result shows the network error, and any other code toasts result.text. A finishing activity
 * gets no update.
 */
package com.beldatro.client.circle.control;

import com.beldatro.AppSettings;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.data.LocationDbHelper;

/**
 * Sends friendId and the remark through Requests.addFriend. The remark is read again from
 * remarksText after code 0.
 */
final class FriendInfoRemarkUpdateTask extends android.toolkit.task.BackgroundTask {

    final String friendId;
    final String remark;
	final FriendInfoActivity activity;

    BaseResult result;

    FriendInfoRemarkUpdateTask(FriendInfoActivity friendinfoactivity, String friendId, String remark) {
        super();
        result = null;
        activity = friendinfoactivity;
        this.friendId = friendId;
        this.remark = remark;
    }

    public final void doInBackground() {
        result = Requests.addFriend(friendId, remark);
    }

    public final void onPostExecute() {
        if (!activity.isFinishing()) {
            if (result == null) {
                activity.showNetworkError();
            } else if (result.code == 0) {
                // userInfo must already be set when this runs; it is updated before bindInfo is
                // called.
                activity.userInfo.remarks = activity.remarksText.getText().toString().trim();
                activity.bindInfo();
                
                String remark = activity.remarksText.getText().toString().trim();
        		String user_id = AppSettings.getUserId();
        		String friendid = activity.userInfo.friendid;
        		// The friend sits in a different column in each table: send_User in
        		// lateFriendList2 and friendID in friendList. Both updates also match user_id, so
        		// rows saved for other accounts on the device stay unchanged.
        		LocationDbHelper.getInstance().execSql("update lateFriendList2 set remarks=? where user_id=? and send_User=?", new Object[]{remark, user_id, friendid});

        		String remark1 = activity.remarksText.getText().toString().trim();
        		String friendid1 = activity.userInfo.friendid;
        		String user_id1 = AppSettings.getUserId();
        		LocationDbHelper.getInstance().execSql("update friendList set remarks=? where friendID=? and user_id=?", new Object[]{remark1, friendid1, user_id1});
            } else {
                activity.showToastMessage(result.text);
            }
        }
    }
}
