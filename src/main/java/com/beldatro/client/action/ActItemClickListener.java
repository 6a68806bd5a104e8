/*
 * Opens the detail screen for a tapped row of ActActivity's list and passes the chosen activity's
 * id to it.
 */
package com.beldatro.client.action;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.circle.control.CircleActsDetailsActivity;
import com.beldatro.client.result.CirActsListItem;

final class ActItemClickListener implements AdapterView.OnItemClickListener {
	final ActActivity activity;

	ActItemClickListener(ActActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Bundle bundle = new Bundle();
		// position indexes activities directly, and the id goes under "actID", the same extra key
		// that ActMbActivity reads.
		bundle.putString("actID", ((CirActsListItem) activity.activities.get(position)).id);
		activity.startPage(CircleActsDetailsActivity.class,bundle);

	}

}
