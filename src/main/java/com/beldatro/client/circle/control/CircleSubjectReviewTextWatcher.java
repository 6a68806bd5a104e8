package com.beldatro.client.circle.control;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tracks how many characters remain under a 140-character limit and stores that number in the
 * activity's pageSize on each text change, for the emotion callback to check.
 */
final class CircleSubjectReviewTextWatcher implements TextWatcher {

	final CircleSubjectReviewActivity activity;
	int maxLength;

	CircleSubjectReviewTextWatcher(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
		this.maxLength=140;
	}

	@Override
	public void afterTextChanged(final Editable s) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// At 130 characters pageSize is 10; past 140 it goes negative, since nothing here trims
		// the text.
		activity.pageSize = maxLength - s.length();
	}
}
