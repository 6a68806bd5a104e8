/*
 * Receives map engine status callbacks and only logs each error code at debug level under the
 * MyGeneralListener tag; nothing else reacts to them.
 */
package com.beldatro.client.circle.control;

import com.baidu.mapapi.MKGeneralListener;

final class MapInitListener implements MKGeneralListener {
	@Override
	public final void onGetNetworkState(int iError) {
		android.toolkit.Logger.debug("MyGeneralListener", "onGetNetworkState error is " + iError);
	}

	@Override
	public final void onGetPermissionState(int iError) {
		android.toolkit.Logger.debug("MyGeneralListener", "onGetPermissionState error is "
				+ iError);
	}
}
