/*
 * Parcel creator callbacks that rebuild ExViewPager.SavedState from a Parcel with the given class
 * loader and make SavedState arrays of a requested size.
 */
package com.beldatro.client.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks
{
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ExViewPager.SavedState(parcel, classLoader);
    }

    public final Object[] newArray(int size) {
        return new ExViewPager.SavedState[size];
    }
}
