package com.beldatro.client.view;

/**
 * ChildLayoutListener reuses one storeResult array for every child. Each call must write width to
 * [0] and height to [1].
 */
public abstract interface LayoutCallback
{
	/**
	 * Callback for the container, always called before starting to position
	 * the given childViews.
	 */
	void onLayoutStart();

	/**
	 * Positions the next child in the given childViews.
	 * 
	 * @param forIndex
	 *            The index of the child to position
	 * @param containerWidth
	 *            The width of the container
	 * @param containerHeight
	 *            The height of the container
	 * @param storeResult
	 *            An array of at least size 2 that is populated with the
	 *            width and height to use for the child
	 */
	void measureChild(int forIndex, int containerWidth, int containerHeight,
			int[] storeResult);
}
