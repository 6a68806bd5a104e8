/*
 * Sets NearbyActivity.locating during a fling and clears it at idle. It then redraws the list so
 * rows shown during the fling load their avatars in NearbyFriendAdapter.
 */
package com.beldatro.client.circle.control;

import android.widget.AbsListView;

final class NearbyScrollListener implements AbsListView.OnScrollListener{
	NearbyScrollListener(NearbyActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView absListView, int state) {
        if (state == SCROLL_STATE_IDLE) {
        	activity.locating = false;
        	activity.adapter.notifyDataSetChanged();
        } else if (state == SCROLL_STATE_FLING) {
        	// Touch scrolling changes nothing, so a flag set by a fling stays set until the list
        	// is idle.
        	activity.locating = true;
        }
    }
	final NearbyActivity activity;
}
