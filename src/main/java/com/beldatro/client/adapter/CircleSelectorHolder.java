/*
 * Caches the radio, name, synopsis and icon views of one CircleSelectorAdapter row.
 */
package com.beldatro.client.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**选择标签界面holder对象*/
final class CircleSelectorHolder {

	final CircleSelectorAdapter owner;
	
	private CircleSelectorHolder(CircleSelectorAdapter owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	CircleSelectorHolder(CircleSelectorAdapter owner, byte unused) {
		this(owner);
	}
	
    RadioButton radio;
    TextView name;
    TextView synopsis;
    ImageView icon;
}
