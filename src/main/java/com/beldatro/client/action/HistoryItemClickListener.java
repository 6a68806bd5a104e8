/*
 * Opens CircleActsDetailsActivity for a tapped history row. It passes that item's id under the
 * "actID" key through the activity's startPage, and the tapped position indexes historyList
 * directly.
 */
package com.beldatro.client.action;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.circle.control.CircleActsDetailsActivity;
import com.beldatro.client.result.CirActsListItem;

final class HistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ActHistoryActivity activity;

    HistoryItemClickListener(ActHistoryActivity acthistoryactivity)
    {
        this.activity = acthistoryactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Bundle bundle = new Bundle();
        bundle.putString("actID", ((CirActsListItem)activity.historyList.get(i)).id);
        activity.startPage(CircleActsDetailsActivity.class, bundle);
    }
}
