/*
 * Handler callback that redraws the visitor list when message 50000 arrives; returning false lets
 * the Handler's own handleMessage run for every message too.
 */
package com.beldatro.client.circle.control;

import android.os.Handler;
import android.os.Message;

final class VisitorRefreshHandler implements Handler.Callback {

	final VisitorActivity activity;

	VisitorRefreshHandler(VisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 50000:
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		return false;
	}

}
