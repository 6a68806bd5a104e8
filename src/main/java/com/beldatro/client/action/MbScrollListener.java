/*
 * Loads the next page of members when scrolling stops at the end of the list; onScroll is left
 * empty.
 */
package com.beldatro.client.action;

import android.widget.AbsListView;
import android.view.View;

final class MbScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final ActMbActivity activity;

    MbScrollListener(ActMbActivity actmbactivity)
    {
        this.activity = actmbactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // State 0 is SCROLL_STATE_IDLE. The last visible position must equal acts.size() + 2, so
        // with 10 acts it fires only at position 12. hasMore must be set, no load may be running,
        // and acts must hold more than 9 items.
        if(i == 0 && activity.listView.getLastVisiblePosition() == 2 + activity.acts.size() && activity.hasMore && !activity.loading && activity.acts.size() > 9)
        {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadMembers();
        }
    }
}
