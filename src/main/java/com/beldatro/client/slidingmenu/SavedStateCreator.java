/*
 * Rebuilds SlidingMenu.SavedState objects from a Parcel and allocates typed SavedState arrays
 * during Parcelable restoration.
 */
package com.beldatro.client.slidingmenu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于实例化SavedState
 *
 */
final class SavedStateCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel in) {
			return new SlidingMenu.SavedState(in);
		}

		@Override
		public final Object[] newArray(int size) {
			return new SlidingMenu.SavedState[size];
		}

}
