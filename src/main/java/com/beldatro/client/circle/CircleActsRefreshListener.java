/*
 * On an update request, a load already running only calls listView.onUpdate; otherwise the list
 * and then the footer are reloaded.
 */
package com.beldatro.client.circle;

import com.beldatro.client.view.Updatable;

/** Defines loading listener */
 final class CircleActsRefreshListener  implements Updatable  {
	final CircleActsActivity activity;
	CircleActsRefreshListener(CircleActsActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onUpdate() {
		if (activity.loading) {
			activity.listView.onUpdate();
		} else {
			activity.reloadActs();
			activity.reloadFooter();
		}
	}
}
