/*
 * Handles taps on a cell of CircleSubjectActivity's paged emotion grid. It turns the page-local
 * position into a global index, reports the emotion's text to ScrollLayout.emotionCallback, and
 * inserts its parsed form at the input's cursor.
 */
package com.beldatro.client.circle;

import android.view.View;
import android.widget.AdapterView;

import com.beldatro.Tools.ScrollLayout;
import com.beldatro.client.utils.EmotionParser;

final class CircleSubjectEmojiClickListener implements AdapterView.OnItemClickListener {

	final CircleSubjectActivity activity; 
	
	CircleSubjectEmojiClickListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The page comes from the pager. For example, page 2, cell 5 gives 2*28+5 = 61, which is
		// the index looked up in emotionNames.
		activity.pendingPage = activity.emotionPager.getCurrentScreen();
		// 28 emotions per page, as EmotionPagerAdapter lays them out
		activity.selectedPosition = 28 * activity.pendingPage + position;
		if (ScrollLayout.emotionCallback != null) {
			int emotion = ((Integer)activity.emotionNames.get(activity.selectedPosition)).intValue();
			ScrollLayout.emotionCallback.onResult((String)activity.emotionMap.get(emotion));
			// The insert happens only while maxItems, set by CircleSubjectTextWatcher as 140 minus
			// the text length, is above 4, that is, while the input holds fewer than 136
			// characters.
			if ((CircleSubjectActivity.appContext != null || EmotionParser.getInstance() != null) && activity.maxItems > 4)
				activity.inputEditText.getText().insert(activity.inputEditText.getSelectionStart(), EmotionParser.getInstance().parseEmotions(activity.getActivity(), (CharSequence) activity.emotionMap.get(Integer.valueOf(emotion))));
		}
	}
	
}
