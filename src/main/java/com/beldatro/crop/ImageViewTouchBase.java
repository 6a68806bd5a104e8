package com.beldatro.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a RotateBitmap fitted to the view and zooms it around a point.
 */
public class ImageViewTouchBase extends ImageView {

	final Handler handler = new Handler();
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private RotateBitmap rotateBitmap = null;
	private float scale = 1F;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	// Shows the bitmap fitted to the view; with reset the zoom goes back to 1.
	final void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean reset) {
		rotateBitmap = bitmap;
		setImageBitmap(bitmap.getBitmap());
		baseMatrix.reset();
		float w = getWidth(), h = getHeight();
		if (w > 0 && h > 0 && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
			float fit = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
			baseMatrix.postConcat(bitmap.getMatrix());
			baseMatrix.postScale(fit, fit);
			baseMatrix.postTranslate((w - bitmap.getWidth() * fit) / 2F, (h - bitmap.getHeight() * fit) / 2F);
		}
		if (reset) {
			suppMatrix.reset();
			scale = 1F;
		}
		applyMatrix();
	}

	// Zooms to the absolute scale, keeping the point (centerX, centerY) in place.
	final void zoomTo(float newScale, float centerX, float centerY) {
		float delta = newScale / scale;
		scale = newScale;
		suppMatrix.postScale(delta, delta, centerX, centerY);
		applyMatrix();
	}

	private void applyMatrix() {
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(suppMatrix);
		setImageMatrix(m);
	}
}
