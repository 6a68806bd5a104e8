// Stand-in for the old map SDK's MyLocationOverlay (a plain stand-in of com.baidu.mapapi). The app
// never enables it, so it stays off and draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean isMyLocationEnabled() {
		return enabled;
	}

	public void disableMyLocation() {
		enabled = false;
	}
}
