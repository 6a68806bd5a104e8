/*
 * Background task that runs a friend search request and applies one page of results to
 * FriendsSearchActivity. After the loading dialog is dismissed and searching is cleared, the
 * result is handled by case: null shows a network error, code 0 replaces or appends results by
 * pageIndex, and code 3 counts as no match. For every non-null result the adapter is refreshed and
 * the footer hidden.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.FriendListResult;
import com.beldatro.client.api.Requests;

/**
 * point:加载搜索好友列表
 */
final class FriendsSearchLoadTask extends android.toolkit.task.BackgroundTask {
    final FriendsSearchActivity activity;
    final BaseRequest request;
    FriendListResult result = null;

    FriendsSearchLoadTask(FriendsSearchActivity activity, BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void doInBackground() {
        result = Requests.executeFriendSearch(request);
    }

    @Override
    public final void onPostExecute() {
        // Returning here leaves the loading dialog and the searching flag as they were.
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        activity.searching = false;
        if (result == null) {
            activity.footer.setVisibility(View.GONE);
            // A failed request also hides the footer and the keyboard before the error is shown.
            activity.clearSoftInputFromWindow();
            activity.showNetworkError();
        } else {
            if (result.code == 0) {
                // An empty page clears items and shows the no-match toast only on the first page.
                if (result.friends.size() == 0) {
                    if (activity.pageIndex == 1)
                        activity.friends.clear();
                    activity.clearSoftInputFromWindow();
                    if (activity.pageIndex == 1)
                        activity.showToastMessage("没有符合搜索条件的用户");
                } else {
                    // Page 1 replaces the old results and later pages append to them; for example,
                    // page 2's 20 results follow page 1's 20.
                    if (activity.pageIndex == 1)
                        activity.friends.clear();
                    activity.friends.addAll(result.friends);
                    activity.adapter.setFriendList(activity.friends);
                }
            } else if (result.code == 3) {
                // Code 3 hides the keyboard on any page, but only page 1 shows the toast and
                // clears results; pageIndex is left unchanged.
                activity.clearSoftInputFromWindow();
                if (activity.pageIndex == 1) {
                    activity.showToastMessage("没有符合搜索条件的用户");
                    activity.friends.clear();
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.footer.setVisibility(View.GONE);
            // pageNo advances only after a zero code, including empty pages.
            if (result.code == 0)
                activity.pageIndex++;
        }
    }
}
