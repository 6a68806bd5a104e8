/*
 * Animates PullDownListView's header: startScrollTo cancels any pending frame, starts a 300 ms
 * Scroller over the given distance and posts itself. Each run passes the change since the previous
 * frame to moveHeader(..., true) and reposts on the next animation frame. Once the Scroller ends
 * it stops, turning a finished refresh's state 2 into -1.
 */
package com.beldatro.client.view;

import android.widget.Scroller;

final class ScrollRunnable implements Runnable
{
	/**
	 * 本操作类
	 */
	final PullDownListView owner;

	/**
	 * 最后位置
	 */
	private int lastOffset;

	/**
	 * 移动控制类
	 */
	private Scroller scroller;

	public ScrollRunnable(PullDownListView listView)
	{
		owner = listView;
		scroller = new Scroller(listView.getContext());
	}

	/**
	 * 开始移动
	 * 
	 * @param offset
	 *            移动距离
	 */
	public final void startScrollTo(int offset)
	{

		// 如果偏移距离等于0,0-1
		if (offset == 0)
			offset -= 1;

		// Remove Update
		owner.removeCallbacks(this);

		// 设置最后位置为0
		lastOffset = 0;

		// 滚动
		scroller.startScroll(0, 0, 0, offset, 300);

		// 运行
		owner.post(this);
	}

	public final void run()
	{
		boolean isScrolling = scroller.computeScrollOffset();
		int curOffset = scroller.getCurrY();
		int between = curOffset - lastOffset;

		if (!isScrolling)
		{
			owner.removeCallbacks(this);

			if (owner.state == 2)
			{
				owner.state = -1;
			}
		}
		else
		{
			owner.moveHeader(between, true);

			lastOffset = curOffset;

			owner.postOnAnimation(this);
		}
	}
}
