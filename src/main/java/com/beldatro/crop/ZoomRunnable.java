/*
 * Animates a zoom over 300 ms: each run sets the scale for the elapsed time and reposts itself
 * through the view's handler until the time is up.
 */
package com.beldatro.crop;

final class ZoomRunnable
    implements Runnable
{

    ZoomRunnable(ImageViewTouchBase imageviewtouchbase, long l, float f, float f1, float f2, float f3)
    {
        view = imageviewtouchbase;
        duration = 300F;
        startTime = l;
        startScale = f;
        deltaScale = f1;
        centerX = f2;
        centerY = f3;
    }

    public final void run()
    {
        long time = System.currentTimeMillis();
        float f1 = Math.min(duration, time - startTime);
        // deltaScale is a change per millisecond: startScale 1 and deltaScale 1/300 give 1.5 at
        // 150 ms and 2 once the clamp reaches 300.
        float f = startScale + deltaScale * f1;
        view.zoomTo(f, centerX, centerY);
        if(f1 < duration)
            view.handler.post(this);
    }

    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float deltaScale;
    final float centerX;
    final float centerY;
}
