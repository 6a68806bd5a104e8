package com.beldatro.client.circle.control;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

final class LocationUpdateListener implements LocationListener {

	final BaseFragment fragment;

	LocationUpdateListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Updates only when the latitude or the longitude differs from the stored one.
		if ((location != null)
				&& (location.getLatitude() - BaseFragment.latitude != 0.0D
				|| location.getLongitude() - BaseFragment.longitude != 0.0D)) {
			// Static fields, shared by every BaseFragment.
			BaseFragment.latitude = location.getLatitude();
			BaseFragment.longitude = location.getLongitude();
		}
	}

}
