/*
 * Holds the views of one friend row, so NearbyFriendAdapter.getView looks them up once per
 * inflated row and reuses them on recycling.
 */
package com.beldatro.client.circle.control;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder{
	FriendViewHolder(NearbyFriendAdapter adapter){
		this.adapter = adapter;
	}
	ImageView avatar;
	TextView name;
	TextView msgCount;
	TextView sex;
	TextView siteInfo;
	TextView sign;
	TextView timeInfo;
	final NearbyFriendAdapter adapter;
}
