/*
 * Handles a pull-to-refresh on the history screen.
 */
package com.beldatro.client.action;

import com.beldatro.client.view.OnRefreshListener;

final class HistoryRefreshListener
    implements OnRefreshListener
{

    final ActHistoryActivity activity;

    HistoryRefreshListener(ActHistoryActivity acthistoryactivity)
    {
        this.activity = acthistoryactivity;
    }

    @Override
    public final void onRefresh()
    {
        // A pull during a running load is just ended with onRefreshComplete. Otherwise the code
        // marks loading, reloads, redraws and clears the flag, in that order.
        if(activity.loading)
        {
            activity.pullContainer.onRefreshComplete();
            return;
        } else
        {
            activity.startLoading();
            activity.loadActs();
            activity.showActs();
            activity.stopLoading();
            return;
        }
    }
}
