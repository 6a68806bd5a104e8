package com.beldatro.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * The crop screen's image, written from CropActivity's calls. It draws the image at the scale of
 * its ZoomState (at the minimum zoom the shorter side of the image fills the view's width),
 * centred and moved by ZoomListener. rectSrc is the part of the image on screen and rectDst where
 * it is drawn, in the view's coordinates, which are the screen's since the view fills the window.
 */
public class ZoomView extends View implements Observer {
	final Rect rectSrc = new Rect();
	final Rect rectDst = new Rect();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap image;
	private ZoomState zoomState;
	private float panX;
	private float panY;
	private float lastScale;

	public ZoomView(Context context) {
		super(context);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		panX = 0;
		panY = 0;
		refresh();
	}

	public void setZoomState(ZoomState state) {
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		lastScale = zoomState.getScale();
		refresh();
	}

	/** Moves the image by dx, dy pixels. */
	final void pan(float dx, float dy) {
		panX += dx;
		panY += dy;
		refresh();
	}

	/** A new scale zooms about the view's centre: the offset from it grows with the scale. */
	@Override
	public void update(Observable observable, Object data) {
		final float scale = zoomState.getScale();
		if (lastScale > 0) {
			panX = panX * scale / lastScale;
			panY = panY * scale / lastScale;
		}
		lastScale = scale;
		refresh();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		computeRects();
	}

	private void refresh() {
		computeRects();
		invalidate();
	}

	private void computeRects() {
		if (image == null || image.isRecycled() || zoomState == null || getWidth() == 0) {
			rectSrc.setEmpty();
			rectDst.setEmpty();
			return;
		}
		final int imageWidth = image.getWidth();
		final int imageHeight = image.getHeight();
		float zoom = zoomState.getScale();
		if (zoomState.getMinZoom() > 0) {
			zoom = zoom / zoomState.getMinZoom();
		}
		// screen pixels per image pixel
		final float s = zoom * getWidth() / Math.min(imageWidth, imageHeight);
		final float left = (getWidth() - imageWidth * s) / 2 + panX;
		final float top = (getHeight() - imageHeight * s) / 2 + panY;
		rectDst.set(Math.max(0, Math.round(left)), Math.max(0, Math.round(top)),
				Math.min(getWidth(), Math.round(left + imageWidth * s)),
				Math.min(getHeight(), Math.round(top + imageHeight * s)));
		rectSrc.set(Math.round((rectDst.left - left) / s), Math.round((rectDst.top - top) / s),
				Math.min(imageWidth, Math.round((rectDst.right - left) / s)),
				Math.min(imageHeight, Math.round((rectDst.bottom - top) / s)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		computeRects();
		if (!rectDst.isEmpty()) {
			canvas.drawBitmap(image, rectSrc, rectDst, paint);
		}
	}
}
