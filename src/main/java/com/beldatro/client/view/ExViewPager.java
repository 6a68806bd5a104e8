/*
 * Keeps the current adapter page and its neighbours alive as children and turns pages by scrolling
 * the whole group horizontally. setCurrentItemInternal picks the page, populate creates and
 * destroys pages to match that window, and the Scroller, stepped by computeScroll and ended by
 * completeScroll, animates the move. Touch handling tells a horizontal drag from a vertical
 * scroll, follows the finger within the neighbouring pages, then on release settles on the next,
 * previous or same page. Data changes reach dataSetChanged through PagerDataSetObserver, and
 * curItem survives state saving through SavedState.
 */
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
 * 横向分页容器：shows the pages of a view.PagerAdapter one screen wide, swiped one at a time. The
 * current page and its neighbours are instantiated; each page is laid out at position * width and
 * the pager scrolls to the current one.
 */
public class ExViewPager extends ViewGroup {

	/**
	 * Pages now instantiated, re-sorted after each populate; an entry may lie outside the window
	 * while its scrolling flag holds it during a long jump.
	 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private PagerAdapter adapter;
	private int curItem;
	/**
	 * A page from restored state that is waiting for an adapter; -1 means none.
	 */
	private int restoredCurItem = -1;
	private Scroller scroller;
	private PagerDataSetObserver observer;
	/**
	 * Exact specs (size minus padding) from the last onMeasure, reused by addView to measure pages
	 * added during layout.
	 */
	private int childWidthMeasureSpec;
	private int childHeightMeasureSpec;
	/**
	 * True only while populate runs inside onMeasure or onLayout, so addView adds pages without
	 * requesting another layout.
	 */
	private boolean inLayout;
	/**
	 * Set on attach and cleared by the first layout; while it is set, setCurrentItem jumps instead
	 * of animating and onLayout snaps the scroll to the current page.
	 */
	private boolean firstLayout = true;
	/**
	 * Set when a drag is released, so no page is created until the scroll to the new page ends.
	 */
	private boolean populatePending;
	/**
	 * True while the Scroller animates toward a page; a touch down during it starts a drag at
	 * once.
	 */
	private boolean scrolling;
	private boolean isBeingDragged;
	/**
	 * Set once a gesture moves vertically past the slop, so the rest of that gesture goes to the
	 * pages.
	 */
	private boolean isUnableToDrag;
	private int touchSlop;
	private float initialMotionX;
	/**
	 * Finger position for drag deltas; lastMotionX also carries the fraction lost when the scroll
	 * is rounded to whole pixels.
	 */
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * Pointer that drives the drag; -1 when no gesture is tracked.
	 */
	private int activePointerId = -1;
	private VelocityTracker velocityTracker;
	private int minimumVelocity;
	private int maximumVelocity;
	private OnPageChangeListener pageChangeListener;

	public ExViewPager(Context context) {
		super(context);
		init();
	}

	public ExViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setFocusable(true);
		scroller = new Scroller(getContext(), new QuinticEaseOutInterpolator());
		// Slop and fling speeds come from ViewConfiguration, so they scale with screen density.
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Swapping adapters destroys every page of the old one and resets to page 0 first. A page
	 * restored before any adapter existed is applied here with always set, so it is honoured even
	 * if it equals curItem.
	 */
	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			for (ItemInfo ii : items)
				adapter.destroyItem(ii.position);
			items.clear();
			removeAllViews();
			curItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			// One observer is made lazily and reused across adapters.
			if (observer == null)
				observer = new PagerDataSetObserver(this, (byte) 0);
			adapter.registerDataSetObserver(observer);
			populatePending = false;
			if (restoredCurItem >= 0) {
				setCurrentItemInternal(restoredCurItem, false, true);
				restoredCurItem = -1;
			} else {
				populate();
			}
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setCurrentItem(int item) {
		// Animates only after the first layout, because before it the width is unknown; clearing
		// populatePending lets populate run even if a released drag was still settling.
		populatePending = false;
		setCurrentItemInternal(item, !firstLayout, false);
	}

	/**
	 * Clamps item into 0..count-1, records it, rebuilds the page window and scrolls to item *
	 * width. The listener hears onPageSelected only when the page number changes. Example: with 5
	 * pages, width 480 and item 7, item becomes 4 and destX 1920.
	 */
	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
		if (adapter == null || adapter.getCount() <= 0)
			return;
		// A repeat request is skipped unless always is set or no pages exist yet.
		if (!always && curItem == item && items.size() != 0)
			return;
		if (item < 0)
			item = 0;
		else if (item >= adapter.getCount())
			item = adapter.getCount() - 1;
		// Pages passed over on a long jump are kept until the scroll ends.
		if (item > curItem + 1 || item < curItem - 1) {
			// Marking the held pages keeps populate from destroying pages the scroll still passes
			// over; completeScroll clears the marks and repopulates.
			for (ItemInfo ii : items)
				ii.scrolling = true;
		}
		boolean dispatchSelected = curItem != item;
		curItem = item;
		populate();
		int destX = getWidth() * item;
		if (smoothScroll) {
			smoothScrollTo(destX);
			if (dispatchSelected && pageChangeListener != null)
				pageChangeListener.onPageSelected(item);
		} else {
			if (dispatchSelected && pageChangeListener != null)
				pageChangeListener.onPageSelected(item);
			// A running scroll is finished first so its end cannot overwrite the jump.
			completeScroll();
			scrollTo(destX, 0);
		}
	}

	/**
	 * With no children or no distance the scroll ends at once, which also runs any deferred
	 * populate.
	 */
	private void smoothScrollTo(int x) {
		int sx = getScrollX();
		int dx = x - sx;
		if (getChildCount() == 0 || dx == 0) {
			completeScroll();
			return;
		}
		scrolling = true;
		scroller.startScroll(sx, getScrollY(), dx, 0);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's current x and asks for another draw.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			if (getScrollX() != x)
				scrollTo(x, getScrollY());
			invalidate();
			return;
		}
		// Reached on every draw after the animation too; it repopulates only when a scroll was
		// running or pages were held.
		completeScroll();
	}

	private void completeScroll() {
		boolean needPopulate = scrolling;
		if (needPopulate) {
			// abortAnimation moves the Scroller's current x to its final x, so the pager jumps to
			// the target page.
			scroller.abortAnimation();
			if (getScrollX() != scroller.getCurrX())
				scrollTo(scroller.getCurrX(), getScrollY());
		}
		populatePending = false;
		scrolling = false;
		for (ItemInfo ii : items) {
			if (ii.scrolling) {
				needPopulate = true;
				ii.scrolling = false;
			}
		}
		if (needPopulate)
			populate();
	}

	/**
	 * Called by PagerDataSetObserver when the adapter's data changes: pages past the new count are
	 * dropped, the current page is kept in range and the missing pages are created.
	 */
	void dataSetChanged() {
		int count = adapter.getCount();
		// Fewer than three pages held while more exist means the window is incomplete, for example
		// after the adapter grows from 1 page to 4.
		boolean needPopulate = items.size() < 3 && items.size() < count;
		// Walks backwards so each removal keeps the remaining indices valid.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if (ii.position >= count) {
				items.remove(i);
				adapter.destroyItem(ii.position);
				needPopulate = true;
			}
		}
		// A current page past the new end moves to the last page, e.g. curItem 5 with count 3
		// becomes 2; with count 0 nothing moves.
		if (count > 0 && curItem >= count) {
			setCurrentItemInternal(count - 1, false, true);
			needPopulate = true;
		}
		if (needPopulate) {
			populate();
			// The layout pass then places the new pages.
			requestLayout();
		}
	}

	private void populate() {
		// Not before the pager is attached (the restored state may still change the page), nor
		// while a released drag settles.
		if (adapter == null || populatePending || getWindowToken() == null)
			return;
		// The window is curItem-1 to curItem+1, clipped to the adapter; curItem 0 of 5 pages gives
		// 0..1.
		int startPos = Math.max(0, curItem - 1);
		int endPos = Math.min(adapter.getCount() - 1, curItem + 1);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if ((ii.position < startPos || ii.position > endPos) && !ii.scrolling) {
				items.remove(i);
				adapter.destroyItem(ii.position);
			}
		}
		for (int pos = startPos; pos <= endPos; pos++) {
			if (infoForPosition(pos) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = pos;
				// The adapter returns a key object, which infoForChild later matches to a child
				// view through isViewFromObject.
				ii.item = adapter.instantiateItem(this, pos);
				items.add(ii);
			}
		}
		Collections.sort(items, new ItemInfoComparator());
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position)
				return ii;
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			// A child the adapter matches to no held page gives null and is not laid out.
			if (adapter.isViewFromObject(child, ii.item))
				return ii;
		}
		return null;
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// Pages created during measure or layout are added without a new layout request.
		if (inLayout) {
			addViewInLayout(child, index, params);
			// Measured here so a page added from onLayout has a size before it is placed.
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach restarts first-layout behaviour, so the next layout snaps to curItem.
		firstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers regardless of content; every page is measured to
		// exactly that size minus padding, so one page fills the pager.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		inLayout = true;
		populate();
		inLayout = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE)
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The scroll is recomputed from curItem: page 2 at a new width of 720 scrolls to 1440, and
		// any animation toward the old offsets ends.
		int scrollPos = curItem * w;
		if (scrollPos != getScrollX()) {
			completeScroll();
			scrollTo(scrollPos, getScrollY());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		inLayout = true;
		populate();
		inLayout = false;
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii;
			if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
				// Page p starts at paddingLeft + p * width, e.g. page 3 at width 480 with no
				// padding starts at 1440.
				int childLeft = getPaddingLeft() + width * ii.position;
				int childTop = getPaddingTop();
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
						childTop + child.getMeasuredHeight());
			}
		}
		// Only the first layout snaps; later layouts keep the current, possibly animating, scroll.
		if (firstLayout && getScrollX() != curItem * width)
			scrollTo(curItem * width, getScrollY());
		firstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true hands the rest of the gesture to onTouchEvent; up and cancel reset the
		// decision.
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			isUnableToDrag = false;
			activePointerId = -1;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN) {
			if (isBeingDragged)
				return true;
			if (isUnableToDrag)
				return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			isUnableToDrag = false;
			// A touch on a settling pager catches it.
			isBeingDragged = scrolling;
		} else if (action == MotionEvent.ACTION_MOVE) {
			int index = ev.findPointerIndex(activePointerId);
			if (index >= 0) {
				float xDiff = Math.abs(ev.getX(index) - lastMotionX);
				float yDiff = Math.abs(ev.getY(index) - lastMotionY);
				// With a slop of 16, a move of 20 px across and 5 down starts a drag, while 5
				// across and 20 down blocks it.
				if (xDiff > touchSlop && xDiff > yDiff) {
					isBeingDragged = true;
					lastMotionX = ev.getX(index);
				} else if (yDiff > touchSlop) {
					isUnableToDrag = true;
				}
			}
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages the pager declines touches.
		if (adapter == null || adapter.getCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		// Every event feeds the tracker so the release can measure fling velocity.
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch down finishes any settling scroll at its target before the new gesture.
			completeScroll();
			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE: {
			int index = ev.findPointerIndex(activePointerId);
			if (index < 0)
				break;
			float x = ev.getX(index);
			if (!isBeingDragged && Math.abs(x - lastMotionX) > touchSlop
					&& Math.abs(x - lastMotionX) > Math.abs(ev.getY(index) - lastMotionY)) {
				isBeingDragged = true;
				lastMotionX = x;
			}
			if (isBeingDragged) {
				// Dragging stays within the neighbouring pages.
				int width = getWidth();
				// A finger moving left lowers x and raises scrollX, revealing the next page.
				float scrollX = getScrollX() + lastMotionX - x;
				float leftBound = Math.max(0, (curItem - 1) * width);
				// Example: curItem 2 of 3 pages at width 480 keeps scrollX between 480 and 960.
				float rightBound = Math.min(curItem + 1, adapter.getCount() - 1) * width;
				if (scrollX < leftBound)
					scrollX = leftBound;
				else if (scrollX > rightBound)
					scrollX = rightBound;
				// Keeping the fraction the int cast drops stops slow drags from losing distance.
				lastMotionX = x + scrollX - (int) scrollX;
				scrollTo((int) scrollX, getScrollY());
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocity = (int) velocityTracker.getXVelocity(activePointerId);
				populatePending = true;
				// A fling, or a drag over a third of the width, turns the page.
				if (Math.abs(velocity) > minimumVelocity
						|| Math.abs(initialMotionX - lastMotionX) >= getWidth() / 3) {
					// The direction comes from where the finger ended relative to where it went
					// down, and clamping keeps a right fling on page 0 on page 0.
					setCurrentItemInternal(lastMotionX > initialMotionX ? curItem - 1 : curItem + 1, true, true);
				} else {
					// A short, slow drag animates back to the current page.
					setCurrentItemInternal(curItem, true, true);
				}
				endDrag();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				setCurrentItemInternal(curItem, true, true);
				endDrag();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A new finger takes over the drag from its own position.
			lastMotionX = ev.getX(ev.getActionIndex());
			activePointerId = ev.getPointerId(ev.getActionIndex());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (ev.getPointerId(ev.getActionIndex()) == activePointerId) {
				// The other of the first two pointers takes over, and the tracker restarts so the
				// jump in position is not read as velocity.
				int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
				lastMotionX = ev.getX(newIndex);
				activePointerId = ev.getPointerId(newIndex);
				velocityTracker.clear();
			}
			break;
		}
		// Every event is consumed while pages exist, so the gesture stays with the pager.
		return true;
	}

	private void endDrag() {
		activePointerId = -1;
		isBeingDragged = false;
		isUnableToDrag = false;
		if (velocityTracker != null) {
			// The tracker goes back to its pool; the next touch obtains a new one.
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only curItem is saved; the pages are rebuilt from the adapter.
		state.position = curItem;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Applied now if an adapter exists, otherwise kept for setAdapter.
		if (adapter != null)
			setCurrentItemInternal(saved.position, false, true);
		else
			restoredCurItem = saved.position;
	}

	/**
	 * The current page, kept across a configuration change.
	 */
	public static class SavedState extends BaseSavedState {
		int position;

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
			// The position is read after the base state, in the same order writeToParcel writes
			// it.
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}
	}
}
