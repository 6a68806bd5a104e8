/*
 * Shows its image with slightly rounded corners. The drawable's bitmap is scaled to the view's
 * measured size, and an anti-aliased rounded rectangle is painted into a fresh ARGB_8888 bitmap.
 * The image is drawn onto it with SRC_IN, keeping only pixels the rectangle covered, and that
 * bitmap is then drawn to the canvas in place of the usual ImageView drawing.
 */
package com.beldatro.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SemiCircleImageView extends ImageView {

	public SemiCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SemiCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SemiCircleImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The drawable must be a BitmapDrawable, or this cast throws.
		BitmapDrawable drawable = (BitmapDrawable) this.getDrawable();
		if (drawable == null) {
			return;
		}

		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}

		Bitmap myBitmap = drawable.getBitmap();
		// 如果当前没有图像忽略处理
		if (null == myBitmap) {
			return;
		}

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		Bitmap image = myBitmap;
		// Scaling runs only when sizes differ; a bitmap already matching the measured width and
		// height is drawn as is.
		if (w != myBitmap.getWidth() || h != myBitmap.getHeight()) {
			image = Bitmap.createScaledBitmap(myBitmap, w, h, true);
		}
		Context mContext = getContext();
		Bitmap circleCornerBitmap = Bitmap.createBitmap(w, h,
				Bitmap.Config.ARGB_8888);
		Canvas circleCornerCanvas = new Canvas(circleCornerBitmap);

		final float densityMultiplier = mContext.getResources()
				.getDisplayMetrics().density;

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);
		final RectF rectF = new RectF(rect);
		// The radius is small, 5 scaled by density (10 px at density 2.0), so only the corners are
		// softened.
		final float roundPx = 5 * densityMultiplier;
		paint.setAntiAlias(true);
		circleCornerCanvas.drawARGB(0, 0, 0, 0);

		paint.setColor(color);
		circleCornerCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		circleCornerCanvas.drawBitmap(image, 0, 0, paint);
		// Drawn with a null paint, so the masked result is copied as it is.
		canvas.drawBitmap(circleCornerBitmap, 0, 0, null);
	}
}
