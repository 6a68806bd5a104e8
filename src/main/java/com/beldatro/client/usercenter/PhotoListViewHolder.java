/*
 * Caches the icon, selector overlay, progress bar and avatar sign views of one photo row, so
 * PhotoListAdapter can rebind a recycled row without looking them up again.
 */
package com.beldatro.client.usercenter;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class PhotoListViewHolder {
	final PhotoListAdapter adapter;

	ImageView icon;
	
	ImageView selectorView;
	
	ProgressBar progressBar;
	
	ImageView signView;
	
	PhotoListViewHolder(PhotoListAdapter adapter) {
		this.adapter = adapter;
	}
}
