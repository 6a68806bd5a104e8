/*
 * Whenever the input gains or loses focus, hides the emotion pager and the extra input panel and
 * resets the expand and emoticon buttons to their default icons.
 */
package com.beldatro.client.circle;

import android.view.View;

import com.beldatro.R;

final class CircleSubjectFocusListener implements View.OnFocusChangeListener {

	final CircleSubjectActivity activity;
	
	CircleSubjectFocusListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.emotionPager.setVisibility(View.GONE);
		activity.inputLayout.setVisibility(View.GONE);
		activity.expandButton.setImageResource(R.drawable.et_searct_more);
		activity.emoticonButton.setImageResource(R.drawable.et_searct_biaoqing);
	}
	
}
