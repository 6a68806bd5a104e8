/*
 * Receives the map engine's general network-state and permission-state callbacks and ignores both,
 * keeping only the fragment it was built for.
 */
package com.beldatro.client.circle.control;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 简述：地图引擎通用状态监听，不做处理
 * 
 */
final class BaseMapListener implements MKGeneralListener {
	final BaseFragment fragment;

	BaseMapListener(BaseFragment parent) {
		this.fragment = parent;
	}

	@Override
	public final void onGetNetworkState(int state) {
	}

	@Override
	public final void onGetPermissionState(int state) {
	}
}
