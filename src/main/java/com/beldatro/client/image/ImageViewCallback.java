/*
 * Callback used by ImageLoader.displayImage to put a downloaded bitmap into an ImageView, falling
 * back to the placeholder, or to no image, when decoding gave null.
 */
package com.beldatro.client.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片更新回调
 */
final class ImageViewCallback extends BitmapCallback {

    final ImageView imageView;
    final String url;
    final int placeholderResId;

    ImageViewCallback(ImageView imageView, String url, int resId) {
        this.imageView = imageView;
        this.url = url;
        placeholderResId = resId;
    }

    /** {@inheritDoc} */
    public void onBitmap(Bitmap bitmap) {
        String url = (String) imageView.getTag();
        // displayImage stores the URL in the view's tag, so a mismatch means the view now shows
        // another image and this late result is dropped.
        if (!this.url.equals(url)) {
            return;
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            if (placeholderResId == 0) {
                imageView.setImageBitmap(null);
            } else {
                imageView.setImageResource(placeholderResId);
            }
        }
    }
}
