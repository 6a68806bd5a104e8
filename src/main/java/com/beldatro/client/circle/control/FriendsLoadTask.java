/*
 * Background task that fetches one page of the friend list and merges it into FriendsActivity.
 * onPostExecute first resets the footer, refreshing and hasMore. It then treats a null response as
 * a network error, code 0 as success, and any code other than 1, 2 and -2 as a server message to
 * toast. On success with a logged-in user, the page is written to the local friend cache and
 * appended to the activity's friends list, and pageIndex advances.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.FriendListResult;
import com.beldatro.client.api.Requests;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.utils.LocalDataHelper;

/**
 * point:加载好友列表
 */
final class FriendsLoadTask extends android.toolkit.task.BackgroundTask {
    final FriendsActivity activity;
    final BaseRequest request;
    FriendListResult result = null;

    FriendsLoadTask(FriendsActivity activity, BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void doInBackground() {
        // Stores the response for onPostExecute(), which treats null as a network error.
        result = Requests.executeFriendList(request);
    }

    @Override
    public final void onPostExecute() {
        // These resets run before the finishing check, so refreshing is cleared whatever the
        // outcome.
        activity.listView.hideFooter();
        activity.refreshing = false;
        activity.footer.setVisibility(View.GONE);
        activity.hasMore = false;
        if (activity.isFinishing()) {
            return;
        }
        if (result == null) {
            activity.showNetworkError();
        } else if (result.code == 0) {
            // A page of 20 or more entries counts as full: 20 friends set hasMore, while 19 leave
            // it false and end paging.
            if (result.friends.size() > 19) {
                activity.hasMore = true;// 有无更多列表项
            }
            // With no user id, nothing is cached or shown and pageIndex stays where it is.
            if (AppSettings.getUserId() != null) {
                if (result.friends.size() > 0 && activity.pageIndex == 1) {
                    // On page 1 the user's cached rows are deleted before the insert, so the cache
                    // is rebuilt from scratch; later pages only add rows.
                    if (LocalDataHelper.getFriendCount(AppSettings.getUserId()) != 0) {
                        LocationDbHelper.getInstance().delete(
                                "friendList",
                                "user_id=?",
                                new String[]{AppSettings.getUserId()});
                    }
                    LocalDataHelper.insertFriendList(result.friends, AppSettings.getUserId());
                    LocalDataHelper.updateFriendList(AppSettings.getUserId(), result.friends);
                } else if (result.friends.size() > 0 && activity.pageIndex > 1) {
                    LocalDataHelper.insertFriendList(result.friends, AppSettings.getUserId());
                    LocalDataHelper.updateFriendList(AppSettings.getUserId(), result.friends);
                }
                // Page 1 replaces the in-memory list and later pages append to it; pageIndex then
                // moves on, for example from 1 to 2.
                if (activity.pageIndex == 1) {
                    activity.friends.clear();
                }
                activity.friends.addAll(result.friends);
                activity.adapter.setFriendList(activity.friends);
                activity.adapter.notifyDataSetChanged();
                activity.pageIndex++;
            }
        } else if (result.code != 1 && result.code != 2
                && result.code != -2) {
            // Codes 1, 2 and -2 end silently, and any other non-zero code shows result.text.
            activity.showToastMessage(result.text);
        }
    }
}
