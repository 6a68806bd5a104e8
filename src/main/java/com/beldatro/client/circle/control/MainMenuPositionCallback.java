/*
 * Sizes the main screen's side-menu layout: on layout start it sets menuIndex to 55 dp in pixels,
 * and then narrows child 0 by that amount.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.view.LayoutCallback;

/**
 * 简述： 侧边栏
 */
final class MainMenuPositionCallback implements LayoutCallback {
	final MainActivity activity;

	public MainMenuPositionCallback(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onLayoutStart() {
		// Must run before measureChild, which reads menuIndex.
		this.activity.menuIndex = CommonUtils.dpToPx(this.activity, 55.0F);
	}

	@Override
	public final void measureChild(int which, int width, int height, int[] dim) {
		dim[0] = width;
		dim[1] = height;
		// Only child 0 is narrowed. Example: width 1080 and menuIndex 165 give child 0 a width of
		// 915; other children keep 1080.
		if (which == 0)
			dim[0] = (width - this.activity.menuIndex);
	}
}
