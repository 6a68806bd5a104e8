/*
 * Loads one page of circle members into CircleMbActivity, shows the total count and updates the
 * rows. Page 1 replaces the rows and later pages append. refreshPending is cleared so
 * MemberScrollListener may ask again, and hasMorePages turns false once a page has fewer than 20
 * users.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.CircleMembersResult;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.api.Requests;
import android.view.View;

final class MemberListLoadTask extends android.toolkit.task.BackgroundTask {
    final CircleMessagesRequest request;
    CircleMembersResult response;

    final CircleMbActivity activity;

    MemberListLoadTask(CircleMbActivity cma, CircleMessagesRequest req) {
	response = null;
	activity = cma;
	request = req;
    }

    @Override
    public final void doInBackground() {
	response = Requests.execute(request);
    }

    @Override
    public final void onPostExecute() {
	// A finishing activity cancels the task and leaves refreshPending set.
	if (activity.isFinishing())
	    cancel();
	else {
	    activity.refreshPending = false;
	    activity.dismissLoading();
	    if (response == null)
		activity.showNetworkError();
	    else {
		if (response.code == 0) {
		    // A null users list hides the footer, stops paging and returns without advancing
		    // pageIndex.
		    if (response.users == null) {

			activity.footerLayout.setVisibility(View.GONE);
			activity.hasMorePages = false;
			return;
		    }
		    // 20 is the page size: a page of, say, 7 users marks this as the last page.
		    if (response.users.size() < 20)
			activity.hasMorePages = false;
		    // memberCount is shown in parentheses, so 35 appears as (35).
		    activity.memberNumberText.setText((new StringBuilder()).append("(")
			    .append(response.memberCount).append(")")
			    .toString());
		    if (response.users.size() > 0) {
			if (activity.pageIndex == 1)
			    activity.members.clear();
			activity.members.addAll(response.users);
			activity.memberAdapter.setFriendList(activity.members);
		    }
		    activity.memberAdapter.notifyDataSetChanged();
		}
		// This notify also runs for non-zero codes, which change no rows.
		activity.memberAdapter.notifyDataSetChanged();
		activity.footerLayout.setVisibility(View.GONE);
		// Advances only after a zero code. A null users list
		// returns before this.
		if (response.code == 0)
		    activity.pageIndex = 1 + activity.pageIndex;
	    }
	}
    }
}
