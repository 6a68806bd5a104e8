/*
 * Holds the icon view of one grid cell so PhotoGridAdapter can reuse it through the cell's tag.
 */
package com.beldatro.client.usercenter;

import android.widget.ImageView;

final class PhotoGridViewHolder {
	final PhotoGridAdapter adapter;
	
	ImageView icon;
	
	PhotoGridViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
