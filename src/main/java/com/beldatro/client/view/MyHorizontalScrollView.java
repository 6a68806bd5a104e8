package com.beldatro.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单容器：its only child (a horizontal LinearLayout from the layout) holds the given views
 * side by side, sized by a LayoutCallback. It is moved by code only (smoothScrollBy), so it takes
 * no touches itself and leaves them to the views it holds.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the views, hidden, to the inner container; on the next layout pass ChildLayoutListener
	 * re-adds them with the sizes the callback gives and shows them.
	 */
	public void initViews(View[] children, LayoutCallback callback) {
		ViewGroup container = (ViewGroup) getChildAt(0);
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
