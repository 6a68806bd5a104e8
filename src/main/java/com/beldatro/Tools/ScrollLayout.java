/*
 * Lays each child at full width side by side and scrolls between them as pages.
 * onInterceptTouchEvent decides when a sideways move becomes a drag, and onTouchEvent then follows
 * the finger within the page range. On release, a fling or the nearest page picks the target for
 * snapToScreen, which animates through Scroller and computeScroll. currentScreen is shared by
 * layout, touch and snapping, and pageListener hears each change to it.
 */
package com.beldatro.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The paged emotion panel: each child is one full-width page, laid side by side, and a swipe
 * moves one page at a time.
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Receives the tag text of a tapped emotion. setEmotionAdapter sets it; the grid click
	 * listeners read it.
	 */
	public static ResultCallback emotionCallback;

	/**
	 * Fling speed in pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent.
	 * Slower releases snap to the nearest page.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private int currentScreen;
	private float lastMotionX;
	private float downX;
	private boolean dragging;
	private DoneCallback pageListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setEmotionAdapter(ResultCallback callback) {
		emotionCallback = callback;
	}

	/**
	 * Called each time a different page becomes the current one.
	 */
	public void setPageListener(DoneCallback listener) {
		pageListener = listener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is remeasured to exactly this view's size, so each page is one view wide and
		// onLayout can step by child width.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int w = child.getMeasuredWidth();
				child.layout(left, 0, left + w, child.getMeasuredHeight());
				left += w;
			}
		}
		// Clamps the page after children are removed. With no children, it becomes 0.
		if (currentScreen > getChildCount() - 1) {
			currentScreen = Math.max(getChildCount() - 1, 0);
		}
		// Jumps straight to the current page after a resize, but not while an animation or a drag
		// owns the scroll position.
		if (scroller.isFinished() && !dragging) {
			scrollTo(currentScreen * getWidth(), 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Scrolls to the given page, clamped to the pages present.
	 */
	public void snapToScreen(int screen) {
		int target = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = target * getWidth() - getScrollX();
		if (dx != 0) {
			// The duration in ms is twice the distance, capped at 600. For example, 100 px takes
			// 200 ms, and a full 480 px page takes 600 ms.
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
			invalidate();
		}
		if (target != currentScreen) {
			currentScreen = target;
			if (pageListener != null) {
				pageListener.onDone();
			}
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Rounds to the nearest page. With width 480 and scrollX 250, (250 + 240) / 480 gives
			// page 1.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	/**
	 * Takes the gesture from the pages once it has moved sideways further than the touch slop, so
	 * taps still reach the grid items.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			downX = ev.getX();
			// A touch while the scroller is still animating is claimed at once. onTouchEvent then
			// gets the down event and aborts the animation.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			// A finger moving left gives a positive delta, which scrolls toward later pages. newX
			// is clamped between the first and last page.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			int newX = Math.max(0, Math.min(getScrollX() + deltaX, max));
			scrollTo(newX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity is a rightward fling, which goes back one page. The
			// currentScreen checks stop flings past either end.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}
