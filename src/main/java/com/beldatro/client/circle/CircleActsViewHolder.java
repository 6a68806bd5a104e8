/*
 * Caches one act_item row's five TextViews so CircleActsAdapter finds them once per inflated row,
 * not on every bind.
 */
package com.beldatro.client.circle;

import android.widget.TextView;

/** Defines acts view holder class */
final class CircleActsViewHolder {
	TextView nameText;
	TextView dateText;
	TextView countText;
	TextView lengthText;
	TextView circleNameText;
	final CircleActsAdapter adapter;
	CircleActsViewHolder(CircleActsAdapter adapter) {
		this.adapter=adapter;
	}
}
