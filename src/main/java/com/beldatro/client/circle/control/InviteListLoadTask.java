/*
 * Loads the friends that can be invited into CircleInviteActivity. onPostExecute dismisses loading
 * first, then on a live activity either shows the invite prompt when users is null or, on a zero
 * code, copies users into a new friendList and installs a fresh CircleInviteAdapter.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.adapter.CircleInviteAdapter;
import com.beldatro.client.api.CircleMembersResult;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.Iterator;
import android.view.View;

final class InviteListLoadTask extends android.toolkit.task.BackgroundTask {
    final CircleMessagesRequest request;
    CircleMembersResult response;

    final CircleInviteActivity activity;

    InviteListLoadTask(CircleInviteActivity cia, CircleMessagesRequest req) {
	response = null;
	activity = cia;
	request = req;
    }

    @Override
    public final void doInBackground() {
	response = Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
	// dismissLoading runs before the finishing check, so it happens even when the task is then
	// cancelled.
	activity.dismissLoading();
	if (activity.isFinishing())
	    cancel();
	else if (response == null)
	    activity.showNetworkError();
	else if (((CircleMembersResult) (response)).users == null) {
	    activity.inviteTextView.setVisibility(View.VISIBLE);
	    activity.selectAllLayout.setVisibility(View.GONE);
	    activity.memberListView.setVisibility(View.GONE);
	} else {
	    // friendList is replaced before the code is checked, so a non-zero code leaves it empty
	    // and the views unchanged.
	    activity.friendList = new ArrayList();
	    if (response.code == 0) {
		activity.selectAllLayout.setVisibility(View.VISIBLE);
		activity.memberListView.setVisibility(View.VISIBLE);
		activity.inviteTextView.setVisibility(View.GONE);
		FriendListItem item;
		for (Iterator iter = ((CircleMembersResult) (response)).users
			.iterator(); iter.hasNext(); activity.friendList
			.add(item))
		    item = (FriendListItem) (iter.next());

		// The adapter gets response.users while friendList is a separate copy;
		// InviteItemClickListener loops over friendList's size.
		activity.adapter = new CircleInviteAdapter(activity,
			response.users, activity.memberListView);
		activity.memberListView.setAdapter(activity.adapter);
		// A cache color hint of 0 makes the list's scroll cache transparent.
		activity.memberListView.setCacheColorHint(0);
	    }
	}
    }
}
