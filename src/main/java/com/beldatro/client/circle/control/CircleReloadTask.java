package com.beldatro.client.circle.control;

import com.beldatro.client.utils.LocalDataHelper;
import android.view.View;

final class CircleReloadTask extends android.toolkit.task.UiTask {
    final CircleRefreshReceiver receiver;

    CircleReloadTask(CircleRefreshReceiver crr) {
	receiver = crr;
    }

    /**
     * Shows the current user's stored circles if any exist; emptyLayout is hidden even when none
     * are stored. Clears the refreshing flag that the receiver set, so a new pull-to-refresh is
     * accepted.
     */
    @Override
    public final void onPostExecute() {
	CircleMyActivity circleMyActivity = receiver.activity;
	circleMyActivity.refreshing = false;
	if (LocalDataHelper.getCircleCount(CircleMyActivity.getUserId()) != 0) {
	    circleMyActivity.circles = LocalDataHelper.queryCircleList(CircleMyActivity
		    .getUserId());
	    receiver.activity.circleAdapter.setItems(((CircleMyActivity) (receiver.activity)).circles);
	    receiver.activity.circleAdapter.notifyDataSetChanged();
	}
	receiver.activity.emptyLayout.setVisibility(View.GONE);
    }
}
