/*
 * Caches the views of one CircleGiveAdapter row so a recycled row skips findViewById.
 */
package com.beldatro.client.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class CircleGiveHolder {
    
	final CircleGiveAdapter owner;
    
	private CircleGiveHolder(CircleGiveAdapter owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CircleGiveHolder(CircleGiveAdapter owner, byte unused) {
		this(owner);
	}
	
    RadioButton radio;
    ImageView photo;
    TextView name;
    TextView sex;
    TextView sign;
    TextView siteInfo;
    TextView timeInfo;
}
