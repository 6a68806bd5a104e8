/*
 * Caches the five text views of one nearby-activity row. NearActsAdapter creates it once per
 * inflated row and keeps it in the view's tag.
 */
package com.beldatro.client.action;

import android.widget.TextView;

/*
 * 附近活动页面适配器的ViewHolder
 */
final class NearActsViewHolder {
	final NearActsAdapter adapter;
	TextView dateView;
	TextView nameView;
	TextView numberView;
	TextView lengthView;
	TextView cirNameView;

	NearActsViewHolder(NearActsAdapter adapter) {
		this.adapter = adapter;
	}
}
