// Stand-in for the old map SDK's PoiOverlay (a plain stand-in of com.baidu.mapapi): one item per
// place (point, name as title, address as snippet), drawn as small circles.
package com.baidu.mapapi;

import android.app.Activity;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		super(null);
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		pois.addAll(data);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		MKPoiInfo poi = pois.get(i);
		return new OverlayItem(poi.pt, poi.name, poi.address);
	}

	@Override
	public int size() {
		return pois.size();
	}
}
