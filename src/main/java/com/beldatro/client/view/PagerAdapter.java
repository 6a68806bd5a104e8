package com.beldatro.client.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

/**
 * Supplies pages and notifies registered observers when its data changes.
 */
public abstract class PagerAdapter
{
    private DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public Object instantiateItem(View container, int position) {
        // Subclasses must override this; the default always throws.
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    /**
     * Remove a page for the given position.
     *
     * @param position The page position to be removed.
     */
    public void destroyItem(int position) {
        // Subclasses must override this; the default always throws.
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Registers an observer that is notified when this adapter's data changes.
     *
     * @param observer The observer interested in this Adapter's data.
     */
    final void registerDataSetObserver(DataSetObserver observer) {
        // Package-private, so only classes in this package can observe. DataSetObservable throws
        // if the observer is null or already registered.
        observable.registerObserver(observer);
    }

    public abstract boolean isViewFromObject(View view, Object obj);

    /**
     * This method should be called by the application if the data backing this adapter has changed
     * and associated views should update.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /**
     * Unregisters an observer previously registered with
     * {@link #registerDataSetObserver(DataSetObserver)}.
     *
     * @param observer The observer that was interested in this Adapter's data.
     */
    final void unregisterDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws if this observer was never registered.
        observable.unregisterObserver(observer);
    }
}
