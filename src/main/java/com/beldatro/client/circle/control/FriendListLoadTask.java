/*
 * Loads one page of circle members for the transfer screen and appends them to
 * CircleGiveActivity's memberData. The request runs in doInBackground. onPostExecute clears
 * canLoadMore so LoadMoreScrollListener may fetch again, takes the current user out of the page
 * and sets the list, transfer button and prompt visibility. It advances pageIndex after each
 * zero-code reply that has a users list.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.CircleMembersResult;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.api.Requests;
import android.view.View;

final class FriendListLoadTask extends android.toolkit.task.BackgroundTask {
    final CircleMessagesRequest request;
    CircleMembersResult response;

    final CircleGiveActivity activity;

    FriendListLoadTask(CircleGiveActivity cga, CircleMessagesRequest req) {
	response = null;
	activity = cga;
	request = req;
    }

    @Override
    public final void doInBackground() {
	response = Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
	// A finishing activity cancels the task rather than touching views, and canLoadMore stays set.
	if (activity.isFinishing())
	    cancel();
	else {
	    activity.canLoadMore = false;
	    activity.dismissLoading();
	    if (response == null)
		activity.showNetworkError();
	    else if (response.code == 0) {
		// A null users list hides the list, transfer button and footer, calls clearFirstPage and
		// leaves pageIndex unchanged.
		if (((CircleMembersResult) (response)).users == null) {
		    activity.memberList.setVisibility(View.GONE);
		    activity.transferButton.setVisibility(View.GONE);
		    activity.footerLayout.setVisibility(View.GONE);
		    CircleGiveActivity.clearFirstPage(activity);
		} else {
		    // the current user is taken out of the list
		    com.beldatro.client.result.FriendListItem friendListItem = new com.beldatro.client.result.FriendListItem();
		    // The loop keeps the last entry whose friendid matches the current user; if none
		    // matches, remove is handed the new empty item made above.
		    java.util.Iterator iterator = response.users.iterator();
		    do {
			if (!iterator.hasNext())
			    break;
			com.beldatro.client.result.FriendListItem friendListItem1 = (com.beldatro.client.result.FriendListItem) (iterator
				.next());
			if (friendListItem1.friendid
				.equals(CircleGiveActivity.currentUserId()))
			    friendListItem = friendListItem1;
		    } while (true);
		    response.users.remove(friendListItem);
		    // An empty page hides the list only on page 1, so when a later page is empty the rows
		    // already loaded stay visible.
		    if (response.users.size() == 0) {
			if (activity.pageIndex == 1) {
			    activity.memberList.setVisibility(View.GONE);
			    activity.promptText.setVisibility(View.VISIBLE);
			    activity.transferButton.setVisibility(View.GONE);
			}
			CircleGiveActivity.clearFirstPage(activity);
		    } else {
			activity.memberList.setVisibility(View.VISIBLE);
			activity.transferButton.setVisibility(View.VISIBLE);
			activity.promptText.setVisibility(View.GONE);
			activity.memberData.addAll(response.users);
			activity.memberAdapter.setList(activity.memberData);
			activity.memberAdapter.notifyDataSetChanged();
		    }
		    activity.footerLayout.setVisibility(View.GONE);
		    // pageIndex grows by one after any non-null users list, even one that was empty after
		    // removal.
		    activity.pageIndex = 1 + activity.pageIndex;
		}
	    } else if (response.code != -2)
		activity.showToastMessage(((CircleMembersResult) (response)).memberCountText);
	}
    }
}
