// Stand-in for the old map SDK's ItemizedOverlay (a plain stand-in of com.baidu.mapapi): draws each
// item's marker (the overlay's Drawable, or a small solid circle without one) at the item's point,
// the focused item on top, and turns a tap on a marker into onTap(index).
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		marker = defaultMarker;
	}

	// Puts the marker's bottom centre on the point, at its own size (its bounds' size if it has none).
	protected static Drawable boundCenterBottom(Drawable drawable) {
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
		drawable.setBounds(-w / 2, -h, w - w / 2, 0);
		return drawable;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		for (int i = items.size() - 1; i >= 0; i--) {
			Point at = mapView.toPixels(items.get(i).getPoint());
			if (bounds(mapView).contains(tap.x - at.x, tap.y - at.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	public void setFocus(Item item) {
		focus = item;
	}

	public final Item getItem(int position) {
		return items.get(position);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		List<Item> order = new ArrayList<Item>(items);
		if (order.remove(focus)) {
			order.add(focus);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF3B78E7);
		Rect circle = bounds(mapView);
		for (Item item : order) {
			Point at = mapView.toPixels(item.getPoint());
			if (marker != null) {
				canvas.save();
				canvas.translate(at.x, at.y);
				marker.draw(canvas);
				canvas.restore();
			} else {
				canvas.drawCircle(at.x, at.y, circle.right, paint);
			}
		}
	}

	// The marker's area around its point: the Drawable's bounds, or the circle's square.
	private Rect bounds(MapView mapView) {
		if (marker != null) {
			return marker.getBounds();
		}
		int r = Math.round(5 * mapView.getResources().getDisplayMetrics().density);
		return new Rect(-r, -r, r, r);
	}
}
