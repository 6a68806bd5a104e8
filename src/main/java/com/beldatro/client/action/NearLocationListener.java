package com.beldatro.client.action;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.beldatro.client.circle.control.BaseFragment;

final class NearLocationListener implements LocationListener{
final ActNearActivity activity;
	
	NearLocationListener(ActNearActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location loc) {
		if (loc != null) {
			// The rule is the same as in updateLocation: both values change when the latitude or
			// the longitude differs.
			if (loc.getLatitude()- BaseFragment.latitude != 0 || loc.getLongitude() - BaseFragment.longitude != 0) {
				BaseFragment.latitude = loc.getLatitude();
				BaseFragment.longitude =  loc.getLongitude();
			}
		}
		// The listener unregisters on its first callback, even when loc is null, so each request
		// yields at most one update.
		activity.mapManager2.getLocationManager().removeUpdates(this);
		activity.loadNearActs();
	}
}
