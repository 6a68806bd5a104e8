/*
 * Opens CircleActsDetailsActivity for a tapped nearby row. It passes that item's id under "actID"
 * through startPage, indexing the acts list by the tapped position.
 */
package com.beldatro.client.action;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.circle.control.CircleActsDetailsActivity;
import com.beldatro.client.result.CirActsListItem;

final class NearItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ActNearActivity activity;

    NearItemClickListener(ActNearActivity actnearactivity)
    {
        this.activity = actnearactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Bundle bundle = new Bundle();
        bundle.putString("actID", ((CirActsListItem)activity.acts.get(i)).id);
        activity.startPage(CircleActsDetailsActivity.class, bundle);
    }
}
