package com.beldatro.client.circle.control;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.beldatro.R;

/**
 * Highlights the head selection icon while a touch is down and clears the highlight on release or
 * cancel.
 */
final class CircleSubjectReviewTouchListener implements
		OnTouchListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewTouchListener(
			final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.headSelectIcon.setBackgroundResource(R.drawable.photo_item_selected);
			break;
		case MotionEvent.ACTION_UP:
			activity.headSelectIcon.setBackgroundDrawable(null);
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.headSelectIcon.setBackgroundDrawable(null);
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's click handling still runs.
		return false;
	}
}
