package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 简述：主界面侧滑菜单的拖动处理
 */
final class MainSwipeTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	/**
	 * downX and lastX are set on press, and lastX again on each move. Release compares the two.
	 */
	float downX;
	float lastX;

	MainSwipeTouchListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			// Scrolls by the distance moved since the previous event. For example, last at 300 and
			// now at 200 scrolls by +100.
			this.activity.scrollView.smoothScrollBy(
					(int) (this.lastX - x), 0);
			this.lastX = x;
			return true;
		case MotionEvent.ACTION_UP:
			// A rightward drag scrolls back by menuOffset with cover width 55. Otherwise the cover
			// width is set to 25 and the tail scrolls forward by menuOffset.
			if ((this.lastX - this.downX) > 0.0F) {
				this.activity.setCoverWidth(55);
				this.activity.scrollView
						.smoothScrollBy(-this.activity.menuOffset, 0);
				return true;
			}
			this.activity.setCoverWidth(25);
			break;
		case MotionEvent.ACTION_DOWN:
			// Hides the soft keyboard before a drag starts.
			if (this.activity.getCurrentFocus() != null) {
				((InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(this.activity
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			this.downX = event.getX();
			this.lastX = this.downX;
			return true;
		default:
			// Other actions repeat the release check without changing the cover width. Every path
			// returns true, so the view consumes all events.
			if ((this.lastX - this.downX) > 0.0F) {
				this.activity.scrollView
						.smoothScrollBy(-this.activity.menuOffset, 0);
				return true;
			}
			break;
		}
		this.activity.scrollView
				.smoothScrollBy(this.activity.menuOffset, 0);
		return true;
	}
}
