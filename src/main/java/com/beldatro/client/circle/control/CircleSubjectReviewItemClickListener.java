package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.beldatro.Tools.ScrollLayout;

/**
 * Maps a tapped emotion cell to its string and passes it to the static
 * ScrollLayout.emotionCallback.
 */
final class CircleSubjectReviewItemClickListener implements OnItemClickListener {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewItemClickListener(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> args0, final View arg1,
			final int arg2, final long arg3) {
		activity.emotionPage = activity.emotionScroll.getCurrentScreen();
		// Each screen holds 21 cells, so cell 5 on screen 2 gives index 2 * 21 + 5 = 47, which
		// picks the key in pageItems used to look up emotionMap.
		activity.selectedIndex = activity.emotionPage
				* 21 + arg2;
		// Without a registered callback, a tap only updates emotionPage and selectedIndex.
		if (ScrollLayout.emotionCallback != null) {
			final int key = (Integer) activity.pageItems.get(activity.selectedIndex);
			ScrollLayout.emotionCallback.onResult((String) activity.emotionMap.get(key));
		}
	}
}
