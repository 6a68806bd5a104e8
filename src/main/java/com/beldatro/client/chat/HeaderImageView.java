/*
 * Replaces ImageView drawing for bitmap drawables: the bitmap is scaled to the view's measured
 * size, passed through CommonUtils.roundBitmap and drawn at the top-left corner.
 */
package com.beldatro.client.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beldatro.Tools.CommonUtils;

/**
 * 头像
 */
public class HeaderImageView extends ImageView{

	public HeaderImageView(Context context) {
		super(context);		
	}


	public HeaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

	public HeaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The cast requires the drawable to be a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		BitmapDrawable drawable = (BitmapDrawable)getDrawable();

		if (drawable == null) {
			return;
		}

		if (getWidth() == 0 || getHeight() == 0) {
			return;     
		}

		Bitmap oldbmp = drawable.getBitmap();

		if(oldbmp==null){
			super.onDraw(canvas);
		}else{
			int viewwidth = getMeasuredWidth();
			int viewheight = getMeasuredHeight();
			Bitmap bitmap;

			// Scaling happens only on a size mismatch, e.g. a 200x200 bitmap in a 96x96 view
			// becomes 96x96, while a 96x96 bitmap is used as is.
			if(viewwidth!=oldbmp.getWidth()||viewheight != oldbmp.getHeight()){
				bitmap = Bitmap.createScaledBitmap(oldbmp, viewwidth, viewheight, true);
			}else{
				bitmap = oldbmp;
			}
			canvas.drawBitmap(CommonUtils.roundBitmap(bitmap), 0, 0, null);
			// Calling invalidate inside onDraw schedules another draw pass, so this
			// scale-and-round step runs again on the next frame.
			invalidate();
		}
	}

}
