/*
 * Captures a view, a RotateBitmap and a recenter flag so that run can make the
 * setImageRotateBitmapResetBase call later, on whatever thread runs it.
 */
package com.beldatro.crop;

final class ViewUpdateRunnable
    implements Runnable
{

    ViewUpdateRunnable(ImageViewTouchBase imageviewtouchbase, RotateBitmap rotatebitmap, boolean flag)
    {
        view = imageviewtouchbase;
        rotateBitmap = rotatebitmap;
        recenter = flag;
    }

    public final void run()
    {
        view.setImageRotateBitmapResetBase(rotateBitmap, recenter);
    }

    final ImageViewTouchBase view;
    final RotateBitmap rotateBitmap;
    final boolean recenter;
}
