package com.beldatro.crop;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and zooms the crop screen's ZoomView, written from CropActivity's calls: one finger drags
 * the image, two fingers pinch the ZoomState's scale, never below its minimum zoom.
 */
public class ZoomListener implements View.OnTouchListener {
	private ZoomState zoomState;
	private float lastX;
	private float lastY;
	private float lastSpan;

	public void setZoomState(ZoomState state) {
		zoomState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger that stays goes on dragging from where it is
			final int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				final float span = span(event);
				if (lastSpan > 0) {
					zoomState.setScale(Math.max(zoomState.getMinZoom(), zoomState.getScale() * span / lastSpan));
					zoomState.notifyObservers();
				}
				lastSpan = span;
			} else {
				((ZoomView) v).pan(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
