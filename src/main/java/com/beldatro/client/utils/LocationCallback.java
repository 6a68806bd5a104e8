/*
 * Single-method listener that receives each location fix forwarded from the map SDK.
 */
package com.beldatro.client.utils;

import android.location.Location;

public interface LocationCallback {
	
	void onLocationReceived(Location location);
}
