/*
 * Broadcast receiver for the "mycircleRefresh" action, which the create, edit and transfer tasks
 * send on success; it marks CircleMyActivity as refreshing and runs a CircleReloadTask to redraw
 * from the local store.
 */
package com.beldatro.client.circle.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CircleRefreshReceiver extends BroadcastReceiver {
    final CircleMyActivity activity;

    private CircleRefreshReceiver(CircleMyActivity cma) {
	activity = cma;
    }

    /**
     * The byte argument is ignored.
     */
    CircleRefreshReceiver(CircleMyActivity cma, byte b) {
	this(cma);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	if (intent.getAction().equals("mycircleRefresh")) {
	    activity.refreshing = true;
	    (new CircleReloadTask(this)).execute();
	}
    }
}
