/*
 * Tappable marker overlay for MyMapActivity, backed by mGeoList. addItem appends and calls
 * populate so the base overlay reads items through size and createItem. Tapping a marker stores
 * its coordinates in the activity's lat and lon and shows the popup; tapping elsewhere hides a
 * visible popup before the base handler runs.
 */
package com.beldatro.client.circle.control;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

final class MarkerItemOverlay extends ItemizedOverlay<OverlayItem>{
	public MarkerItemOverlay(MyMapActivity activity, Drawable defaultMarker) {
		// boundCenterBottom anchors each marker's bottom center on its point.
		super(boundCenterBottom(defaultMarker));
		this.activity = activity;
	}

	public final void addItem(OverlayItem item) {
        mGeoList.add(item);
        // populate makes the base overlay read the items again through size and createItem after
        // each add.
        populate();
    }
	
	@Override
	protected final OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}
	
	@Override
	protected final boolean onTap(int i) {
		setFocus(mGeoList.get(i));
		// Microdegrees back to degrees: 39915000 becomes 39.915.
		activity.lat = ((double) (mGeoList.get(i).getPoint().getLatitudeE6())) / 1E6;
		activity.lon = ((double) (mGeoList.get(i).getPoint().getLongitudeE6())) / 1E6;
		activity.showPopup(mGeoList.get(i).getPoint(), mGeoList.get(i).getTitle());
		return true;
	}
	
	@Override
	public final boolean onTap(GeoPoint geopoint, MapView mapview) {
		// 点击地图空白处时隐藏弹出框
		if (activity.popView.getVisibility() == View.VISIBLE) {
			activity.popView.setVisibility(View.GONE);
			activity.mapView.invalidate();
		}
		return super.onTap(geopoint, mapview);
	}
	
	@Override
	public final int size() {
		return mGeoList.size();
	}
	
	final MyMapActivity activity;
    private ArrayList<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
}
