package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.client.action.ActActivity;
import com.beldatro.client.data.LocationDbHelper;

/**
 * The "确定" button of the cancel prompt: the activity is removed from the local action table,
 * where the browse screens read it, and the details screen closes.
 */
final class CancelActConfirmListener implements DialogInterface.OnClickListener {

	final CircleActsDetailsActivity activity;

	CancelActConfirmListener(CircleActsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocationDbHelper.getInstance().delete("action", "actID=?", new String[] { activity.actId });
		ActActivity.needsRefresh = true;
		activity.showToastMessage("活动已取消");
		activity.finish();
	}
}
