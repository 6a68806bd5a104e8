/*
 * Receives the map SDK's network and permission state callbacks and ignores both; the activity
 * passed in is only stored.
 */
package com.beldatro.client.circle;

import com.baidu.mapapi.MKGeneralListener;

/** Defines map general listener */
 final class BaiduMapGeneralListener implements MKGeneralListener {
	final BaseFragmentActivity act;
	BaiduMapGeneralListener(BaseFragmentActivity act){
		this.act=act;
	}
	@Override
	public final void onGetNetworkState(int iError) {}

	@Override
	public final void onGetPermissionState(int iError) {}	
}
