/*
 * Quintic ease-out curve (t-1)^5+1: 0 gives 0, 1 gives 1, 0.5 gives 0.96875, a fast start that
 * then slows.
 */
package com.beldatro.client.view;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator 
{
    public final float getInterpolation(float time) {
        float b = 0.0f;
        float c = 1.0f;
        float t = 1.0f;
        float d = 1.0f;
        return c * ((time = time / d - t) * time * time * time * time + t) + b;
    }    
}
