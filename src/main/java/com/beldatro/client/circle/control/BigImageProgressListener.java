/*
 * Turns download callbacks into UI updates on the holder's widgets. onProgress shows a percentage
 * and a kilobyte count and swaps the spinner for the percent layout. onBitmap hides both
 * indicators and puts a non-null bitmap into the image view.
 */
package com.beldatro.client.circle.control;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldatro.R;
import com.beldatro.client.image.BitmapFileCallback;

final class BigImageProgressListener extends BitmapFileCallback
{
  BigImageProgressListener(BigImageLoader holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onProgress(long index, long count)
  {
    // index is used as the total and count as the bytes received so far; a zero total is forced to
    // 1 so the division below cannot divide by zero.
    if (index == 0L)
      index = 1L;

    // Integer math truncates: count 512000 of index 1024000 shows "50%" and "500k/1000k".
    long percent = (100L * count / index);
    this.holder.percentText.setText(percent + "%");
    this.holder.byteText.setText(count / 1024L + "k" + "/" + index / 1024L + "k");

    this.holder.progressBar.setVisibility(View.GONE);
    this.holder.percentLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onBitmap(Bitmap bitmap)
  {
    this.holder.progressBar.setVisibility(View.GONE);
    this.holder.percentLayout.setVisibility(View.GONE);
    // A null bitmap still clears both indicators but leaves the image unchanged.
    if (bitmap != null) {
      ImageView mImage = (ImageView)this.holder.view.findViewById(R.id.biit_image);
      mImage.setImageBitmap(bitmap);
      mImage.invalidate();
    }
  }

	  final BigImageLoader holder;
}
