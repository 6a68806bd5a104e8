/*
 * Starts and stops location updates through the Baidu map SDK. init must be called first to store
 * the context and the callback that LocationForwarder passes fixes to. startLocation then tears
 * down any earlier manager and listener, builds a new manager and registers a new forwarder.
 * stopLocation unregisters that forwarder and stops the manager, so it needs a prior
 * startLocation.
 */
package com.beldatro.client.utils;

import android.content.Context;
import android.location.Location;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;

public final class LocationHelper implements LocationListener {

	static LocationCallback locationCallback;
	private static Context appContext;

	private static LocationHelper instance;
	// 百度地图管理
	private BMapManager mapManager;
	// 地图定位管理
	private MKLocationManager locationManager = null;
	private LocationListener locationListener = null;

	/**
	 * 开启定位
	 */
	public static LocationHelper startLocation() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		// Removing the old listener and destroying the old manager first means a repeated start
		// replaces the earlier registration rather than adding another one.
		if (instance.locationManager != null && instance.locationListener != null) {
			instance.locationManager.removeUpdates(instance.locationListener);
		}
		if (instance.mapManager != null) {
			instance.mapManager.stop();
			instance.mapManager.destroy();
		}
		instance.mapManager = null;
		if (instance.mapManager == null) {
			instance.mapManager = new BMapManager(appContext);
			instance.mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		}
		// 获取定位管理
		instance.locationListener = new LocationForwarder(instance);
		instance.locationManager = instance.mapManager.getLocationManager();
		instance.locationManager.enableProvider(0);
		instance.locationManager.requestLocationUpdates(instance.locationListener);
		instance.locationManager.getLocationInfo();
        instance.mapManager.start();
		return instance;
	}

	public static void init(Context context, LocationCallback callback) {
		appContext = context;
		locationCallback = callback;
	}

	/**
	 * Left empty, because fixes reach the callback through the LocationForwarder registered in
	 * startLocation.
	 */
	public void onLocationChanged(Location location) {

	}

	public final void stopLocation(){
		locationManager.removeUpdates(locationListener);
		locationManager.disableProvider(0);
		mapManager.stop();
	}

}
