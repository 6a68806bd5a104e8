/*
 * Pull-to-refresh container: a header inflated in code sits above a ListView, and both shift
 * together through offsetTopAndBottom while headerTop records where onLayout should place them.
 * dispatchTouchEvent feeds every event to a GestureDetector whose onScroll drags the header
 * through moveHeader. On release, finishPull either settles a header pulled past full and starts a
 * refresh, or hides it; both animate through ScrollRunnable calling moveHeader(..., true) each
 * frame. The int state is shared with ScrollRunnable: 1 refreshing, 2 refresh finished and hiding,
 * 3 released past full and settling, -1 after a finished hide.
 */
package com.beldatro.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldatro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullDownListView extends FrameLayout implements GestureDetector.OnGestureListener
{
	/**
	 * Static, so every instance shares it; initConfig overwrites it from the updatebar_height
	 * dimension on each construction.
	 */
	private static int headerHeight = 0;
	private Animation rotateDownAnimation;
	private Animation rotateUpAnimation;
	private FrameLayout headerView;
	private double scrollFactor = 0.9;
	private boolean scrolling = false;
	/**
	 * Header top used by onLayout: -headerHeight is hidden just above the view, 0 is fully shown,
	 * and positive values are pulled past full.
	 */
	private int headerTop;
	private float lastY;
	private GestureDetector gestureDetector;
	/**
	 * Where an animated moveHeader stops: 0 to settle fully shown, -headerHeight to hide.
	 */
	private int targetOffset;
	/**
	 * Header top at the previous updateHeader call; comparing it with the current top makes the
	 * arrow flip only when the top crosses 0.
	 */
	private int lastOffset;
	private ListView listView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private String pullLabel;
	private String releaseLabel;
	private String refreshingLabel;
	private ScrollRunnable scroller;
	private OnRefreshListener refreshListener;
	private TextView pullNoteText;
	private TextView refreshTimeText;
	/**
	 * Package-private so ScrollRunnable can turn 2 into -1 when a hide ends.
	 */
	int state;
	private boolean skipRelease = false;
	private boolean touchDisabled = false;
	private boolean touchInProgress;

	public PullDownListView(Context context)
	{
		super(context);

		// The detector and scroller must exist before initConfig, which disables long presses on
		// the detector.
		gestureDetector = new GestureDetector(context, this);
		scroller = new ScrollRunnable(this);
		initConfig();
		initViews();
	}

	public PullDownListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		gestureDetector = new GestureDetector(this);
		scroller = new ScrollRunnable(this);
		initConfig();
		initViews();
	}

	/**
	 * Moves header and list by -offset, so a positive offset moves up, and returns whether the
	 * header moved; toTarget selects the animation path, otherwise this is a finger drag.
	 */
	final boolean moveHeader(float offset, boolean toTarget)
	{
		boolean moved = false;

		// 头部已完全隐藏
		if ((offset > 0) && (this.headerView.getTop() == -headerHeight))
		{
			// The header is already hidden and moving up, so nothing moves and false is returned,
			// making further upward frames no-ops.
			headerTop = -headerHeight;
		}
		else if (toTarget)
		{
			// 计算offset
			if (headerView.getTop() - offset < targetOffset)
				offset = headerView.getTop() - targetOffset;

			// The clamp above keeps the new top from passing targetOffset upward: top 80, target 0
			// and offset 100 give offset 80, so the header lands at 0.
			headerView.offsetTopAndBottom((int) -offset);
			listView.offsetTopAndBottom((int) -offset);
			headerTop = headerView.getTop();

			// Reaching 0 while settling after a release (state 3) starts the refresh and calls the
			// listener once, since the state becomes 1.
			if (targetOffset == 0 && headerView.getTop() == 0 && this.state == 3)
			{
				this.state = 1;
				this.pullNoteText.setText(refreshingLabel);
				this.progressBar.setVisibility(VISIBLE);
				this.arrowImage.clearAnimation();
				this.arrowImage.setVisibility(INVISIBLE);

				// 通知刷新监听器
				if (refreshListener != null)
				{
					refreshListener.onRefresh();
				}
			}

			invalidate();

			// 更新头部显示
			this.updateHeader();

			moved = true;
		}
		else
		{
			// Dragging moves freely unless refreshing; while refreshing, upward moves are free and
			// downward ones go through the clamp below.
			if ((this.state != 1) || ((this.state == 1) && (offset > 0)))
			{
				headerView.offsetTopAndBottom((int) -offset);
				listView.offsetTopAndBottom((int) -offset);
				headerTop = headerView.getTop();
			}
			else if ((this.state == 1) && (offset < 0) && headerView.getTop() <= 0)
			{
				// Limits a downward drag so a refreshing header stops at top 0: top -10 with
				// offset -30 becomes offset -10.
				if (headerView.getTop() - offset > 0)
					offset = headerView.getTop();
				headerView.offsetTopAndBottom((int) -offset);
				listView.offsetTopAndBottom((int) -offset);
				headerTop = headerView.getTop();
			}

			// An upward overshoot past hidden, e.g. top -70 with headerHeight 60, is pushed back
			// by 10 to -60, and the drag reports unhandled so the list receives later moves.
			if ((offset > 0) && (headerView.getTop() <= -headerHeight))
			{
				headerTop = -headerHeight;

				offset = -headerHeight - headerView.getTop();
				headerView.offsetTopAndBottom((int) offset);
				listView.offsetTopAndBottom((int) offset);
				headerTop = headerView.getTop();

				// 更新头部显示
				this.updateHeader();

				invalidate();
			}
			else
			{
				// 更新头部显示
				updateHeader();

				invalidate();

				moved = true;
			}
		}

		return moved;
	}

	private void initViews()
	{
		rotateUpAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_up);
		rotateDownAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_down);

		headerView = (FrameLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.refresh_title_layout, null);

		// Added in the constructor, before XML inflation adds children, so the header is child 0.
		this.addView(headerView);

		arrowImage = (ImageView) headerView.findViewById(android.R.id.icon);

		progressBar = (ProgressBar) headerView
				.findViewById(android.R.id.progress);
		progressBar.setVisibility(View.INVISIBLE);

		pullNoteText = (TextView) headerView.findViewById(R.id.pull_note);
		refreshTimeText = (TextView) headerView.findViewById(R.id.refresh_time);
	}

	private void initConfig()
	{
		headerHeight = getResources().getDimensionPixelSize(
				R.dimen.updatebar_height);

		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false);
		gestureDetector.setIsLongpressEnabled(false);

		// lastOffset also starts negative, so the first partial pull doesn't play the down
		// rotation.
		headerTop = -headerHeight;
		lastOffset = -headerHeight;

		pullLabel = getContext().getText(R.string.pull_to_refresh_pull_label)
				.toString();
		releaseLabel = getContext().getText(
				R.string.pull_to_refresh_release_label).toString();
		refreshingLabel = getContext().getText(
				R.string.pull_to_refresh_refreshing_label).toString();
	}

	/**
	 * 更新头部显示
	 */
	private void updateHeader()
	{
		// A refreshing header (state 1) keeps its look; only lastOffset is tracked.
		if (state != 1)
		{
			if (headerView.getTop() < 0)
			{
				arrowImage.setVisibility(View.VISIBLE);

				pullNoteText.setText(pullLabel);

				// The arrow flips only on crossing 0: a top going from 3 to -5 flips it down once,
				// while -5 to -8 doesn't; state 2 hides without flipping.
				if ((lastOffset >= 0) && (state != 2))
				{
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateDownAnimation);
				}
			}
			else if (headerView.getTop() > 0)
			{
				pullNoteText.setText(releaseLabel + "");

				arrowImage.setVisibility(View.VISIBLE);

				// 如果之前头部未完全拉出,将箭头向上翻转
				if (lastOffset <= 0)
				{
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateUpAnimation);
				}
			}

			progressBar.setVisibility(View.INVISIBLE);
		}

		lastOffset = headerView.getTop();
	}

	/**
	 * Returns true only when a pending skipRelease consumes this release; otherwise a header
	 * pulled past 0 settles and refreshes, and any other position hides.
	 */
	private boolean finishPull()
	{
		boolean skip = false;

		if (skipRelease)
		{
			skipRelease = false;
			skip = true;
		}
		else
		{
			if (headerView.getTop() > 0)
			{
				state = 3;
				targetOffset = 0;

				// Scrolling by the current top, e.g. 40, moves the header up 40 to targetOffset 0,
				// where moveHeader starts the refresh.
				scroller.startScrollTo(headerView.getTop());
			}
			else
			{
				hideHeader();
			}

			invalidate();
		}

		return skip;
	}

	private void hideHeader()
	{
		targetOffset = -headerHeight;
		// Scrolls up by a full header height and the animated clamp stops at -headerHeight, so
		// from top -20 only 40 px of 60 are used.
		scroller.startScrollTo(headerHeight);
	}

	public final ListView getListView()
	{
		return this.listView;
	}

	/**
	 * 开始正在刷新的动作
	 */
	public final void showRefreshing()
	{
		this.state = 1;
		this.pullNoteText.setText(R.string.pull_to_refresh_refreshing_label);
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		scroller.startScrollTo(0);
	}
	
	public final void startRefreshing()
	{
		this.state = 1;
		this.pullNoteText.setText(R.string.pull_to_refresh_refreshing_label);
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// Moves the header down by its height, from hidden to fully shown; onRefresh isn't called
		// because state is set straight to 1 rather than passing through 3.
		scroller.startScrollTo(-headerHeight);
	}

	/**
	 * 刷新列表完毕
	 */
	public final void onRefreshComplete()
	{
		// State 2 stops updateHeader from flipping the arrow during the hide, and ScrollRunnable
		// turns it into -1 when the hide ends.
		this.state = 2;

		// Formatted in the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String refreshTime = sdf.format(new Date());
		this.setTime(refreshTime);

		hideHeader();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean consumed = true;

		if (touchDisabled)
		{
			consumed = false;
			return consumed;
		}

		float currentY = ev.getY();

		int possibleAction = ev.getAction();

		if (touchInProgress && (possibleAction != MotionEvent.ACTION_DOWN))
			return false;

		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			touchInProgress = true;

		// The detector runs onScroll on moves, so this is true when the header moved for this
		// event.
		boolean passToSuper = gestureDetector.onTouchEvent(ev);

		boolean isTouchInListView = false;
		final int action = ev.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:

			touchInProgress = false;
			// DOWN always reaches the list and is reported consumed.
			super.dispatchTouchEvent(ev);
			return consumed;

		case MotionEvent.ACTION_UP:

			if ((listView.getTop() <= ev.getY())
					&& (ev.getY() <= listView.getBottom()))
			{
				isTouchInListView = true;
			}

			// UP settles the pull and is kept from the list when the header moved, is still
			// visible or the finger is outside the list, unless a refresh is running.
			if ((passToSuper
					|| (headerView.getTop() != -headerHeight) || !isTouchInListView)
					&& (state != 1))
			{
				finishPull();
				return consumed;
			}
			else
			{
				super.dispatchTouchEvent(ev);
				return consumed;
			}
		case MotionEvent.ACTION_CANCEL:

			// Cancel settles the pull unless a refresh is running, and still lets the list reset.
			if (state != 1)
				finishPull();
			super.dispatchTouchEvent(ev);
			return consumed;

		case MotionEvent.ACTION_MOVE:

			// 之前的MOVE位置
			float temp = lastY;
			// offset is positive when the finger moves up, the same sign convention moveHeader
			// uses.
			lastY = currentY;

			// 偏移量
			float offset = temp - currentY;

			// When the header is hidden and the detector didn't move it, the move goes to the
			// list; exceptions from that are printed and the event still counts as handled.
			if (!passToSuper && (headerView.getTop() == -headerHeight))
			{
				try
				{
					return super.dispatchTouchEvent(ev);
				}
				catch (Exception exception)
				{
					exception.printStackTrace();

					return true;
				}
			}
			else
			{
				// While the header follows a downward drag with the list shifted down, the list
				// gets this event turned into CANCEL so it drops its own touch handling.
				if (passToSuper && (listView.getTop() > 0) && (offset < 0))
				{
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
					return consumed;
				}
			}
		}

		return consumed;
	}

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	@Override
	protected void onFinishInflate()
	{
		// The list must be the first child declared in XML, because the header added in the
		// constructor already occupies index 0.
		super.onFinishInflate();

		// 获取列表
		this.listView = ((ListView) getChildAt(1));
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return false;
	}

	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		// ListView的头部
		int headTop = headerTop;

		// 宽度
		int measureWidth = getMeasuredWidth();

		// 头部
		headerView.layout(0, headTop, measureWidth, headTop + headerHeight);

		// The list keeps the view's full height but starts under the header: with headerHeight 60,
		// headerTop -60 places it at 0..H and headerTop 20 at 80..H+80.
		int measureHeight = getMeasuredHeight() + headerTop + headerHeight;

		headTop = headTop + headerHeight;

		// 列表
		listView.layout(0, headTop, measureWidth, measureHeight);
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		View listView0;
		boolean handled = false;

		// 判断列表是否是第一项
		boolean isFirstItemVisible = true;
		// An empty list counts as scrolled to the top, so pulling works with no items.
		if (this.listView.getCount() == 0)
		{
			isFirstItemVisible = true;
		}
		else
		{
			listView0 = this.listView.getChildAt(0);

			isFirstItemVisible = (this.listView.getFirstVisiblePosition() == 0)
					&& (listView0 != null) && (listView0.getTop() == 0);
		}

		// The header reacts to downward pulls only with the list at its first item's top, but to
		// any scroll once it is partly visible.
		if ((distanceY < 0) && isFirstItemVisible
				|| (getChildAt(0).getTop() > -headerHeight))
		{
			// Resistance factor is 0.9 normally and 0.3 when pulling down past full or by more
			// than 100 px per event; top 10 with distanceY -20 moves the header 6 px down.
			if ((getChildAt(0).getTop() <= 0 || distanceY >= 0)
					&& distanceY >= -100)
			{
				scrollFactor = 0.9;
			}
			else
			{
				scrollFactor = 0.3;
			}

			handled = this.moveHeader((float) (scrollFactor * distanceY), false);
		}
		return handled;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	public void setRefreshListioner(OnRefreshListener listioner)
	{
		this.refreshListener = listioner;
	}
	
	public void setTime(String time)
	{
		// Prefixes a fixed label to the caller's time text.
		refreshTimeText.setText("最近更新:" + time);
	}
	
	public void setTitleText(CharSequence title)
	{
		pullNoteText.setText(title);
	}
}
