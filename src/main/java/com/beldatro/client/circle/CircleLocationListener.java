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
			// The stored position is replaced when the latitude or the longitude changes.
			if((location.getLatitude() - BaseFragmentActivity.latitude)!=0||(location.getLongitude() - BaseFragmentActivity.longitude)!=0){
				BaseFragmentActivity.latitude = location.getLatitude();
				BaseFragmentActivity.longitude = location.getLongitude();
			}
		}
	}
}
