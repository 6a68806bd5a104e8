// Stand-in for the old map SDK's Overlay (a plain stand-in of com.baidu.mapapi): something MapView
// draws over its background and offers taps to.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
	void draw(Canvas canvas, MapView mapView) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
