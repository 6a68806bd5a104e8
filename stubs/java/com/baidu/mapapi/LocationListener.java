// Stand-in for the old map SDK's location listener (a plain stand-in of com.baidu.mapapi).
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
