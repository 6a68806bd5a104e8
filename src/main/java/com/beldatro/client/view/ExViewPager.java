package com.beldatro.client.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A horizontal pager over a PagerAdapter: one page per screen width, dragged or flung to the
 * next page, with an OnPageChangeListener told of each newly selected page.
 */
public class ExViewPager extends ViewGroup {

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private final ItemInfoComparator comparator = new ItemInfoComparator();
	private PagerAdapter adapter;
	private PagerDataSetObserver observer;
	private OnPageChangeListener listener;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentItem;
	private int restoredItem = -1;
	private int touchSlop;
	private int minimumVelocity;
	private float lastMotionX;
	private float downX;
	private boolean dragging;

	public ExViewPager(Context context) {
		this(context, null);
	}

	public ExViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new QuinticEaseOutInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
			for (ItemInfo info : items) {
				this.adapter.destroyItem(info.position);
			}
			items.clear();
			removeAllViews();
		}
		this.adapter = adapter;
		currentItem = 0;
		scrollTo(0, 0);
		if (adapter != null) {
			if (observer == null) {
				observer = new PagerDataSetObserver(this, (byte) 0);
			}
			adapter.registerDataSetObserver(observer);
			if (restoredItem >= 0) {
				currentItem = restoredItem;
				restoredItem = -1;
			}
			populate();
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}

	private void setCurrentItem(int item, boolean smooth) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		if (item < 0) {
			item = 0;
		} else if (item >= adapter.getCount()) {
			item = adapter.getCount() - 1;
		}
		boolean changed = item != currentItem;
		currentItem = item;
		int destX = getWidth() * item;
		if (smooth && getWidth() > 0) {
			scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, 400);
			invalidate();
		} else {
			scroller.abortAnimation();
			scrollTo(destX, 0);
		}
		if (changed && listener != null) {
			listener.onPageSelected(item);
		}
	}

	/**
	 * Brings the pages in line with the adapter: pages past its count are destroyed, missing ones
	 * instantiated.
	 */
	void dataSetChanged() {
		int count = adapter.getCount();
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo info = items.get(i);
			if (info.position >= count) {
				items.remove(i);
				adapter.destroyItem(info.position);
			}
		}
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		populate();
	}

	private void populate() {
		int count = adapter.getCount();
		for (int position = 0; position < count; position++) {
			boolean found = false;
			for (ItemInfo info : items) {
				if (info.position == position) {
					found = true;
					break;
				}
			}
			if (!found) {
				ItemInfo info = new ItemInfo();
				info.position = position;
				info.item = adapter.instantiateItem(this, position);
				items.add(info);
			}
		}
		Collections.sort(items, comparator);
		requestLayout();
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo info : items) {
			if (adapter.isViewFromObject(child, info.item)) {
				return info;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scroller.abortAnimation();
		scrollTo(currentItem * w, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo info = adapter != null ? infoForChild(child) : null;
			if (info != null && child.getVisibility() != GONE) {
				int left = info.position * width + getPaddingLeft();
				child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
						getPaddingTop() + child.getMeasuredHeight());
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastMotionX = ev.getX();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastMotionX = ev.getX();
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
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = lastMotionX = ev.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				float x = ev.getX();
				int maxX = (adapter.getCount() - 1) * getWidth();
				int newX = (int) Math.max(0, Math.min(maxX, getScrollX() + lastMotionX - x));
				scrollTo(newX, 0);
				lastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				int next = currentItem;
				if (Math.abs(velocity) > minimumVelocity && Math.abs(ev.getX() - downX) > touchSlop) {
					next = velocity < 0 ? currentItem + 1 : currentItem - 1;
				} else if (getWidth() > 0) {
					next = (getScrollX() + getWidth() / 2) / getWidth();
				}
				setCurrentItem(next, true);
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = currentItem;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		if (adapter != null) {
			setCurrentItem(saved.position);
		} else {
			restoredItem = saved.position;
		}
	}

	/**
	 * The pager's saved state: the selected page.
	 */
	public static class SavedState extends BaseSavedState {
		int position;

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}
	}
}
