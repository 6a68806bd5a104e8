package com.beldatro.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * The main screen's sliding menu, written from its callers (MainActivity, MainSwipeTouchListener,
 * ChildLayoutListener): a HorizontalScrollView whose children, the menu and then the page, are
 * laid out side by side once the view has its size, at the sizes the LayoutCallback gives. The
 * finger doesn't scroll it; the code does.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adds the children, hidden, to the container (the only child of this view); at the first
	 * layout ChildLayoutListener re-adds them with their sizes and shows them.
	 */
	public void initViews(View[] children, LayoutCallback callback) {
		final ViewGroup container = (ViewGroup) getChildAt(0);
		for (int i = 0; i < children.length; i++) {
			children[i].setVisibility(View.INVISIBLE);
			container.addView(children[i]);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ChildLayoutListener(this, container, children, callback));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
