/*
 * Holds base scale, current scale and minimum zoom for observers; each setter marks the state
 * changed only when the value differs, leaving notification to callers of notifyObservers.
 */
package com.beldatro.crop;

import java.util.Observable;

public final class ZoomState extends Observable
{
	private float baseScale;
	private float scale;
	private float minZoom;

	public ZoomState()
	{
	}

	public final float getScale()
	{
		return scale;
	}

	public final void setScale(float f)
	{
		if (f != scale)
		{
			scale = f;
			setChanged();
		}
	}

	public final float getMinZoom()
	{
		return minZoom;
	}

	public final void setMinZoom(float f)
	{
		if (f != minZoom)
		{
			minZoom = f;
			setChanged();
		}
	}

	public final float getBaseScale()
	{
		return baseScale;
	}

	public final void setBaseScale(float f)
	{
		if (f != baseScale)
		{
			baseScale = f;
			setChanged();
		}
	}

	public final float limitScaleUp(float f)
	{
		// With base 2, f 1.5 gives 2 and f 0.5 gives 1, so the result never exceeds base.
		return Math.min(baseScale, baseScale * f);
	}

	public final float limitScaleDown(float f)
	{
		return Math.min(baseScale, baseScale / f);
	}
}
