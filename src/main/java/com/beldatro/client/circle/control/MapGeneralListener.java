/*
 * Receives the map SDK's general network and permission callbacks and only logs each error code at
 * debug level, changing no state.
 */
package com.beldatro.client.circle.control;

import com.baidu.mapapi.MKGeneralListener;

import android.toolkit.Logger;

final class MapGeneralListener implements MKGeneralListener{
	
	@Override
	public final void onGetNetworkState(int iError) {
		Logger.debug("MyGeneralListener", "onGetNetworkState error is "+ iError);
	}
	@Override
	public final void onGetPermissionState(int iError) {
		Logger.debug("MyGeneralListener", "onGetPermissionState error is "+ iError);
	}

}
