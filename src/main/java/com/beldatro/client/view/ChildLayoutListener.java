/*
 * One-shot layout listener: on the first global layout it unregisters itself, lets the callback
 * prepare, and removes the container's first views.length children. It then adds each view back,
 * made visible and sized by measureChild from the scroll view's measured size. Widths of children
 * before selectedIndex are summed into scrollOffset.
 */
package com.beldatro.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class ChildLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MyHorizontalScrollView owner;
	
	int scrollOffset;
	
	ViewGroup container;
	
	View[] views;
	
	int selectedIndex;
	
	LayoutCallback callback;
	
	public ChildLayoutListener(MyHorizontalScrollView scrollView,
			ViewGroup group, View[] childViews, LayoutCallback layoutCallback)
	{
		
		this.owner = scrollView;
		
		this.scrollOffset = 0;
		
		this.container = group;
		
		this.views = childViews;
		
		this.selectedIndex = 0;
		
		this.callback = layoutCallback;
	}
	
	@Override
	public void onGlobalLayout() 
	{

		owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		callback.onLayoutStart();
		container.removeViewsInLayout(0, views.length);
		int scrollViewWidth = owner.getMeasuredWidth();
		int scrollViewHeight = owner.getMeasuredHeight();
		int[] resultInfo = new int[2];
		this.scrollOffset = 0;
		for (int i = 0; i < views.length; i++)
		{
			callback.measureChild(i, scrollViewWidth, scrollViewHeight, resultInfo);
			View view = views[i];
			view.setVisibility(View.VISIBLE);
			container.addView(view, resultInfo[0], resultInfo[1]);
			if (i >= selectedIndex)
				continue;
			// With widths 300 and 250 and selectedIndex 2 this gives 550; with the default 0 it
			// stays 0.
			scrollOffset += resultInfo[0];
		}
	}
}
