/*
 * Caches the views of one CircleInviteAdapter row; only checkBox is public, so code outside the
 * package can reach a row's box through the view tag.
 */
package com.beldatro.client.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 邀请朋友界面holder对象
 */
public final class CircleInviteHolder {
	final CircleInviteAdapter owner;
    
	public CircleInviteHolder(CircleInviteAdapter owner) {
		this.owner = owner;
	}
    
    public CheckBox checkBox;
    ImageView photo;
    TextView name;
    TextView sex;
    TextView sign;
    TextView siteInfo;
    TextView timeInfo;
}
