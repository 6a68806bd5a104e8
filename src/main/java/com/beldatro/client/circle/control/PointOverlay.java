/*
 * Map overlay keeping its own list of marker items; each addItem re-populates the overlay so the
 * map picks up the new item. Tapping a marker focuses it and, when the activity's intent flags
 * equal exactly 1, stores that marker's coordinates on the activity and shows its info popup.
 * Tapping anywhere hides a visible popup before normal tap handling.
 */
package com.beldatro.client.circle.control;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

final class PointOverlay extends ItemizedOverlay {

	private ArrayList items = new ArrayList();
	final NearbyMapActivity activity;

	public PointOverlay(NearbyMapActivity activity, Drawable drawable) {
		// The marker is anchored at its bottom centre so the point sits under the pin's tip.
		super(boundCenterBottom(drawable));
		this.activity = activity;
	}

	public final void addItem(OverlayItem item) {

		items.add(item);
		populate();
	}

	@Override
	protected final OverlayItem createItem(int i) {

		return ((OverlayItem) items.get(i));
	}

	@Override
	protected final boolean onTap(int i) {

		setFocus((OverlayItem) items.get(i));
		if (activity.getIntent().getFlags() == 1) {
			// Points hold micro-degrees, e.g. 39915000 / 1E6 = 39.915 degrees.
			activity.latitude = (double) ((OverlayItem) items.get(i)).getPoint()
					.getLatitudeE6() / 1E6;
			activity.longitude = (double) ((OverlayItem) items.get(i))
					.getPoint().getLongitudeE6() / 1E6;

			activity.showPointInfo(((OverlayItem) items.get(i)).getPoint(),
					((OverlayItem) items.get(i)).getTitle());
		}
		return true;
	}
	
	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView mapView) {
		if (activity.popView.getVisibility() == View.VISIBLE) {
			activity.popView.setVisibility(View.GONE);
			activity.mapView.invalidate();
		}
		return super.onTap(geoPoint, mapView);
	}

	@Override
	public final int size() {

		return items.size();
	}
}
