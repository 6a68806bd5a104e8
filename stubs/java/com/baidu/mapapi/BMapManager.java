// Stand-in for the old map SDK's engine manager (a plain stand-in of com.baidu.mapapi): no key
// check and no network; start() and stop() switch its location manager on and off, and
// destroy() switches it off.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public void init(String key, MKGeneralListener listener) {
		// Nothing to set up: there is no key to check and no network state to report.
	}

	public void start() {
		locationManager.setStarted(true);
	}

	public void stop() {
		locationManager.setStarted(false);
	}

	public void destroy() {
		stop();
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
