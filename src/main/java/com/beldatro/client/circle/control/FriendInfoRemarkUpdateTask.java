package com.beldatro.client.circle.control;

import com.beldatro.AppSettings;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.cache.ChatListDao;
import com.beldatro.client.cache.FriendDao;

/**
 * Sends only userId and friendId through Requests.addFriend. The remark is read from remarksText
 * only after code 0.
 */
final class FriendInfoRemarkUpdateTask extends android.toolkit.task.BackgroundTask {

    final String userId;
    final String friendId;
	final FriendInfoActivity activity;

    BaseResult result;

    FriendInfoRemarkUpdateTask(FriendInfoActivity friendinfoactivity, String userId, String friendId) {
        super();
        result = null;
        activity = friendinfoactivity;
        this.userId = userId;
        this.friendId = friendId;
    }

    public final void doInBackground() {
        result = Requests.addFriend(userId, friendId);
    }

    public final void onPostExecute() {
        if (!activity.isFinishing()) {
            if (result == null) {
                activity.showNetworkError();
            } else if (result.code == 0) {
                // userInfo.remarks is set before bindInfo so the redraw shows the new remark.
                activity.userInfo.remarks = activity.remarksText.getText().toString().trim();
                activity.bindInfo();
                
                String remark = activity.remarksText.getText().toString().trim();
        		String user_id = AppSettings.getUserId();
        		String friendid = activity.userInfo.friendid;
        		new ChatListDao();
        		// The remark is copied into both lateFriendList2 and friendList so cached rows
        		// match the screen; each update is limited to the current user.
        		LocationDbHelper.getInstance().execSql("update lateFriendList2 set remarks=? where user_id=? and send_User=?", new Object[]{remark, user_id, friendid});

        		String remark1 = activity.remarksText.getText().toString().trim();
        		String friendid1 = activity.userInfo.friendid;
        		String user_id1 = AppSettings.getUserId();
        		new FriendDao();
        		LocationDbHelper.getInstance().execSql("update friendList set remarks=? where friendID=? and user_id=?", new Object[]{remark1, friendid1, user_id1});
            } else {
                activity.showToastMessage(result.text);
            }
        }
    }
}
