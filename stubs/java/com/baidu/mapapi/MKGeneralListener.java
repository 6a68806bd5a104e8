// Stand-in for the old map SDK's engine state listener (a plain stand-in of com.baidu.mapapi).
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
