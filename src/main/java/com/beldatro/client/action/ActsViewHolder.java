/*
 * Holds the five text views of one act_item row, so ActsAdapter looks them up only when the row is
 * first inflated.
 */
package com.beldatro.client.action;

import android.widget.TextView;

/*
 * 我的活动页面适配器的ViewHolder
 */
final class ActsViewHolder {
	final ActsAdapter adapter;
	TextView dateView;
	TextView nameView;
	TextView numberView;
	TextView lengthView;
	TextView cirNameView;

	ActsViewHolder(ActsAdapter adapter) {
		this.adapter = adapter;
	}
}
