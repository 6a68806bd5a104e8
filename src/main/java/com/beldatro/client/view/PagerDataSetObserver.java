/*
 * Routes both adapter change and invalidation notices to the pager's dataSetChanged; the byte
 * constructor ignores its argument and just stores the pager.
 */
package com.beldatro.client.view;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver 
{
	final ExViewPager pager;

	private PagerDataSetObserver(ExViewPager pager)
 	{
        this.pager = pager;
    }
	
	PagerDataSetObserver(ExViewPager pager, byte b) {
        this(pager);
    }

    public final void onChanged() {
        this.pager.dataSetChanged();
    }

    public final void onInvalidated() {
        this.pager.dataSetChanged();
    }
}
