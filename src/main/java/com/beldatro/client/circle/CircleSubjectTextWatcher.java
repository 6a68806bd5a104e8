/*
 * Tracks the characters left under a 140-character limit by writing 140 minus the current length
 * into activity.maxItems on each change. For example, 130 characters leave 10, and longer text
 * gives a negative value.
 */
package com.beldatro.client.circle;

import android.text.Editable;
import android.text.TextWatcher;

final class CircleSubjectTextWatcher implements TextWatcher {

	final CircleSubjectActivity activity;
	int maxLength;
	
	CircleSubjectTextWatcher(CircleSubjectActivity activity) {
		this.activity = activity;
		this.maxLength=140;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.maxItems = maxLength - s.length();
	}

}
