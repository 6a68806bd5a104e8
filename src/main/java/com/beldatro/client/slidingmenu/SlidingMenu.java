package com.beldatro.client.slidingmenu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sliding menu, written from its only caller, SavedStateCreator: the menu is its first child
 * and the page its second, above it; which of them shows survives a restart through SavedState.
 * The main screen slides its menu with client.view.MyHorizontalScrollView instead.
 */
public class SlidingMenu extends FrameLayout {
	/** 0: the menu shows, 1: the page shows. */
	private int currentItem = 1;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showMenu() {
		setCurrentItem(0);
	}

	public void showContent() {
		setCurrentItem(1);
	}

	public boolean isMenuShowing() {
		return currentItem == 0;
	}

	private void setCurrentItem(int item) {
		currentItem = item;
		if (getChildCount() > 1) {
			getChildAt(1).setVisibility(item == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.item = currentItem;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		final SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setCurrentItem(saved.item);
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		int item;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			item = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(item);
		}
	}
}
