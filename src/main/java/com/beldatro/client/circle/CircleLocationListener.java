package com.beldatro.client.circle;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

/** Defines location update listener */
 final class CircleLocationListener implements LocationListener {
	final  BaseFragmentActivity activity;

	 CircleLocationListener(BaseFragmentActivity activity){
		this.activity=activity;
	}

	@Override
	public final  void onLocationChanged(Location location) {
		if (location != null) {
			// The stored position is replaced only when the latitude changes. A fix that differs
			// only in longitude is ignored.
			if((location.getLatitude() - BaseFragmentActivity.latitude)!=0){
				BaseFragmentActivity.latitude = location.getLatitude();
				BaseFragmentActivity.longitude = location.getLongitude();
			}
		}
	}
}
