// Stand-in for the old map SDK's MapController (a plain stand-in of com.baidu.mapapi): moves the
// map's centre at once (no animation).
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.moveTo(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point);
	}
}
