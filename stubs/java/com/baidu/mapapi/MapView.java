// Stand-in for the old map SDK's MapView (a plain stand-in of com.baidu.mapapi): a plain ViewGroup
// on a light background, with no tiles and no network. Points go to pixels by a linear projection
// around the controller's centre (256 * 2^zoom pixels for 360 degrees, on both axes); children sit
// at their LayoutParams.point, overlays draw their markers, and a tap goes to the overlays.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	// The SDK opens on Beijing at a city-wide zoom.
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private int zoomLevel = 12;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		if (getBackground() == null) {
			setBackgroundColor(0xFFF2EFE9);
		}
	}

	public void setBuiltInZoomControls(boolean on) {
		// No zoom controls: the zoom level stays as it is.
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		// There is no zooming, and overlays are always drawn.
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	void moveTo(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	private double pixelsPerE6() {
		return 256.0 * (1 << zoomLevel) / 360e6;
	}

	Point toPixels(GeoPoint point) {
		double scale = pixelsPerE6();
		return new Point((int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) * scale),
				(int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) * scale));
	}

	private GeoPoint fromPixels(float x, float y) {
		double scale = pixelsPerE6();
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / scale),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / scale));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	// A child's alignment (Gravity bits, e.g. 81 = bottom centre) says which of its points sits on
	// its geo point; a child without a point sits on the centre.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			ViewGroup.LayoutParams params = child.getLayoutParams();
			GeoPoint point = params instanceof LayoutParams ? ((LayoutParams) params).point : null;
			int align = params instanceof LayoutParams ? ((LayoutParams) params).alignment : Gravity.CENTER;
			Point at = point != null ? toPixels(point) : new Point(getWidth() / 2, getHeight() / 2);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int hg = align & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vg = align & Gravity.VERTICAL_GRAVITY_MASK;
			int x = at.x - (hg == Gravity.LEFT ? 0 : hg == Gravity.RIGHT ? w : w / 2);
			int y = at.y - (vg == Gravity.TOP ? 0 : vg == Gravity.BOTTOM ? h : h / 2);
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = fromPixels(event.getX(), event.getY());
			List<Overlay> copy = new ArrayList<Overlay>(overlays);
			for (int i = copy.size() - 1; i >= 0; i--) {
				if (copy.get(i).onTap(point, this)) {
					break;
				}
			}
		}
		return true;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public GeoPoint point;
		final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
