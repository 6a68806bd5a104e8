package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Tapping any list item hides the soft keyboard through the window token of the view that has
 * focus, hides the emotion scroller and takes focus off the comment box.
 */
final class CircleSubjectReviewHideKeyboardListener implements OnItemClickListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewHideKeyboardListener(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		final InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS does not close a keyboard that was shown forcibly.
		imm.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		activity.emotionScroll.setVisibility(View.GONE);
		activity.commentEdit.clearFocus();

	}

}
