// Stand-in for the old map SDK's location manager (a plain stand-in of com.baidu.mapapi): it hands
// on the device's last known fix from Android's LocationManager (gps, then network, then passive),
// or null when there is none, once when its BMapManager starts and once to each listener that
// registers while started, always on the main thread.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	// Index 0 and 1 are the SDK's provider numbers for gps and network; passive cannot be switched.
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final boolean[] disabled = new boolean[PROVIDERS.length];
	private boolean started;

	MKLocationManager(Context context) {
		this.context = context;
	}

	void setStarted(boolean on) {
		boolean wasStarted = started;
		started = on;
		if (on && !wasStarted) {
			deliver(null);
		}
	}

	public void requestLocationUpdates(LocationListener listener) {
		listeners.add(listener);
		if (started) {
			deliver(listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	public Location getLocationInfo() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (int i = 0; i < PROVIDERS.length; i++) {
			if (disabled[i]) {
				continue;
			}
			try {
				Location location = manager.getLastKnownLocation(PROVIDERS[i]);
				if (location != null) {
					return location;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// No permission for, or no such, provider on this device: try the next one.
			}
		}
		return null;
	}

	public void setNotifyInternal(int maxSeconds, int minSeconds) {
		// Fixes are handed on at start and registration only, so there is no interval to keep.
	}

	public void enableProvider(int provider) {
		disabled[provider] = false;
	}

	public void disableProvider(int provider) {
		disabled[provider] = true;
	}

	// Posts one delivery of the current fix to every registered listener (only == null) or to one.
	// It runs over a copy, since listeners unregister inside the callback, and skips those gone by then.
	private void deliver(final LocationListener only) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				Location location = getLocationInfo();
				for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
					if ((only == null || listener == only) && listeners.contains(listener)) {
						listener.onLocationChanged(location);
					}
				}
			}
		});
	}
}
