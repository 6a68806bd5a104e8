/*
 * Holds the cached views of one comment_item row: the topic header, image and avatar, plus
 * three-element arrays for the reply slots and a two-element array of dividers, indexed the way
 * CircleCommentAdapter.getView fills them.
 */
package com.beldatro.client.circle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Defines state view holder class */
final class CircleCommentViewHolder {
	TextView userName;
	TextView time;
	RelativeLayout [] contentLayouts; 
	TextView [] contentViews;
	TextView [] nameViews;
	ImageView [] headImages;
	TextView [] timeViews;
	ImageView stateImage;
	ImageView headImage;
	ImageView [] images;
	ImageView [] lines;
	LinearLayout commentLayout;
	final CircleCommentAdapter adapter;

	CircleCommentViewHolder(CircleCommentAdapter adapter) {
		this.adapter=adapter;
	}
}
