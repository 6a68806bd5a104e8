/*
 * Caches the views of one CircleListAdapter row, including the badge image, for reuse through the
 * view tag.
 */
package com.beldatro.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 圈子列表首页列表holder对象
 */
public final class CircleListHolder {
	final CircleListAdapter owner;
    
	public CircleListHolder(CircleListAdapter owner) {
		this.owner = owner;
	}
	
	ImageView icon;
    TextView name;
    TextView topic;
    TextView distance;
	ImageView sign;
}
