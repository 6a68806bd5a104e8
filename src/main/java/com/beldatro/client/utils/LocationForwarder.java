/*
 * Baidu map location listener that passes each fix straight to the callback stored by
 * LocationHelper.init, reading it through the owner's static field.
 */
package com.beldatro.client.utils;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

/**
 * @Description: 定位
 */
final class LocationForwarder implements LocationListener {

	final LocationHelper owner;

	LocationForwarder(LocationHelper owner) {
		this.owner = owner;
	}

	public void onLocationChanged(Location location) {
		/**
		 * 接收返回的地址
		 */
		this.owner.locationCallback.onLocationReceived(location);
	}
}
