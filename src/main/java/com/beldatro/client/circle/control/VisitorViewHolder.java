/*
 * Holds one visitor row's icon, name and time views so getView can reuse them; the byte
 * constructor only exposes the private one.
 */
package com.beldatro.client.circle.control;

import android.widget.ImageView;
import android.widget.TextView;

final class VisitorViewHolder {
	ImageView icon;
	TextView nameView;
	TextView timeView;
	final VisitorAdapter adapter;

	private VisitorViewHolder(VisitorAdapter adapter) {
		this.adapter = adapter;
	}

	VisitorViewHolder(VisitorAdapter adapter, byte b) {
		this(adapter);
	}
}
