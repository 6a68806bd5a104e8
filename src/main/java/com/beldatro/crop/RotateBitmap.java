/*
 * Pairs a bitmap with a rotation in degrees; at sideways angles the reported width and height
 * swap.
 */
package com.beldatro.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotateBitmap
{
	private Bitmap bitmap;
	private int rotation;

	public RotateBitmap(Bitmap newBitmap)
	{
		bitmap = newBitmap;
		rotation = 0;
	}

	private boolean isSideways()
	{
		// Integer division: 90 and -90 count as sideways, 180 does not, and 45 gives 0 so neither
		// does it.
		return rotation / 90 % 2 != 0;
	}

	public final int getRotation()
	{
		return rotation;
	}

	public final void setRotation(int i)
	{
		rotation = i;
	}

	public final void setBitmap(Bitmap newBitmap)
	{
		bitmap = newBitmap;
	}

	public final Bitmap getBitmap()
	{
		return bitmap;
	}

	public final Matrix getMatrix()
	{
		Matrix matrix = new Matrix();
		if (rotation != 0)
		{
			// For 400x300 at 90 degrees the center moves to the origin, rotates, then shifts by
			// (150, 200), the rotated bounds' center.
			matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
		}
		return matrix;
	}

	public final int getHeight()
	{
		if (isSideways())
			return bitmap.getWidth();
		else
			return bitmap.getHeight();
	}

	public final int getWidth()
	{
		if (isSideways())
			return bitmap.getHeight();
		else
			return bitmap.getWidth();
	}
}
