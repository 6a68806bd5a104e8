/*
 * On each popup dismissal, inverts NearbyActivity.popupShowing: true becomes false and false
 * becomes true.
 */
package com.beldatro.client.circle.control;

import android.widget.PopupWindow;

final class NearbyPopupDismissListener implements PopupWindow.OnDismissListener{
	NearbyPopupDismissListener(NearbyActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onDismiss() {
		if(activity.popupShowing)
			activity.popupShowing = false;
		else activity.popupShowing = true;
	}
	final NearbyActivity activity;
}
