/*
 * Caches the name, number, invite, icon, header title and divider views of one ContactViewAdapter
 * row.
 */
package com.beldatro.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人list的holder对象
 */
final class ContactViewHolder {
    
	final ContactViewAdapter owner;
    
	ContactViewHolder(ContactViewAdapter owner) {
		this.owner = owner;
	}


	TextView name;
    TextView number;
    TextView invite;
    ImageView icon;
    TextView title;
    ImageView line;
}
