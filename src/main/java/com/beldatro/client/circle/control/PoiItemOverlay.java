/*
 * Marker overlay for MapPoiView, backed by mGeoList. addItem appends and calls populate so the
 * base overlay reads items through size and createItem, with each marker anchored at its bottom
 * center. Taps keep the base behaviour.
 */
package com.beldatro.client.circle.control;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

final class PoiItemOverlay extends ItemizedOverlay<OverlayItem>{
	public PoiItemOverlay(MapPoiView activity, Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
		this.activity = activity;
	}
	
	public final void addItem(OverlayItem item) {
        mGeoList.add(item);
        populate();
    }
		
	@Override
	protected final  OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}
	
	@Override
	public final int size() {
		return mGeoList.size();
	}
	
	final MapPoiView activity;
    private ArrayList<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
}
