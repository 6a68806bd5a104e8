/*
 * On pull-to-refresh with no load running, marks loading, hides the more button and starts
 * updateLocation. A pull during a load does nothing here.
 */
package com.beldatro.client.action;

import com.beldatro.client.view.OnRefreshListener;

final class NearRefreshListener
    implements OnRefreshListener
{

    final ActNearActivity activity;

    NearRefreshListener(ActNearActivity actnearactivity)
    {
        this.activity = actnearactivity;
    }

    @Override
    public final void onRefresh()
    {
        if(!activity.loading)
        {
            activity.startLoading();
            activity.hideMoreButton();
            activity.updateLocation();
        }
    }
}
