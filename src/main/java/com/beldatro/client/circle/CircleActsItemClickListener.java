/*
 * Opens the details page for a tapped activity, passing its id under "actID".
 */
package com.beldatro.client.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.circle.control.CircleActsDetailsActivity;
import com.beldatro.client.result.CirActsListItem;

/** Defines list item click listener */
 final class CircleActsItemClickListener  implements AdapterView.OnItemClickListener {

	final CircleActsActivity activity;
	CircleActsItemClickListener(CircleActsActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Bundle bundle = new Bundle();
		// The list position is reduced by one before indexing dataList, so position 1 maps to the
		// first item.
		bundle.putString("actID", ((CirActsListItem) activity.dataList.get(position - 1)).id);
		activity.startPage(CircleActsDetailsActivity.class, bundle);
	}
}
