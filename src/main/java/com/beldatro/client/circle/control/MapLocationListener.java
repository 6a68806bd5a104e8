/*
 * Handles a location fix for MyMapActivity: it centers the map on the fix, starts a reverse
 * geocode whose answer comes back as an address result, schedules MapLocationDelayRunnable, and
 * stops further location updates.
 */
package com.beldatro.client.circle.control;

import android.location.Location;
import android.toolkit.HandlerHub;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

final class MapLocationListener implements LocationListener{
	MapLocationListener(MyMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onLocationChanged(Location location) {
		//更新当前位置
		if (location != null){
			//移动当前地图的中心
			//定位到用户当前位置
			GeoPoint geoPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		    // The point is in degrees times 1E6 cut to an int, so latitude 39.915 becomes
		    // 39915000.
		    activity.mapView.getController().animateTo(geoPoint);
            //发起反Geo搜索
            activity.mkSearch.reverseGeocode(geoPoint);
            Runnable runnable = new MapLocationDelayRunnable(this);
            // hideProgressBars runs 5000 ms after the fix, on the main thread.
            HandlerHub.getHandler().postDelayed(runnable, 5000);        
            // Unregistering here makes one non-null fix end the locate; a later fix needs the
            // listener registered again.
            activity.mapManager.getLocationManager().removeUpdates(activity.locationListener);
		} else{
			// A null location only calls handleTimeout.
			MyMapActivity.handleTimeout(activity);
		}
	}
	
	final MyMapActivity activity;
}
