package com.beldatro.client.circle.control;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.beldatro.R;

/**
 * Any focus change on the watched view, gained or lost, hides both emotion panels and resets the
 * collapse and emoji buttons to their default icons.
 */
final class CircleSubjectReviewFocusListener implements
		OnFocusChangeListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewFocusListener(
			final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {

		activity.emotionScroll.setVisibility(View.GONE);
		activity.emotionLayout.setVisibility(View.GONE);
		activity.collapseButton.setImageResource(R.drawable.et_searct_more);
		activity.emojiButton.setImageResource(R.drawable.et_searct_biaoqing);

	}
}
