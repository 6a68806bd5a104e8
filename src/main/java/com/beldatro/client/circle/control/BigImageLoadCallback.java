package com.beldatro.client.circle.control;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldatro.client.image.BitmapCallback;

final class BigImageLoadCallback extends BitmapCallback {

	final BigImageActivity activity;
	final ImageView imageView;

	BigImageLoadCallback(BigImageActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmap(Bitmap bitmap) {
		// A null bitmap leaves the current image in place; otherwise it is shown scaled to 600 x 600.
		if (bitmap != null) {
			this.imageView.setImageBitmap(BigImageActivity
					.scaleBitmap(bitmap));
		}
	}
}
