package com.beldatro.client.circle.control;

import com.beldatro.Tools.ResultCallback;
import com.beldatro.client.utils.EmotionParser;

/**
 * Inserts a chosen emotion, turned into displayable text by EmotionParser, at the cursor of the
 * comment box.
 */
final class CircleSubjectReviewFaceSelectCallback implements ResultCallback {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewFaceSelectCallback(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final String result) {
		// Insertion needs pageSize above 4, the count of characters left as set by the text
		// watcher: at 136 of 140 characters it is 4, and nothing is inserted.
		if ((CircleSubjectReviewActivity.instance != null
				|| EmotionParser.getInstance() != null
				|| activity.commentEdit != null)
				&& activity.pageSize > 4) {
			activity.commentEdit
					.getText()
					.insert(activity.commentEdit.getSelectionStart(),
							EmotionParser.getInstance().parseEmotions(
									CircleSubjectReviewActivity.instance, result));
		}
	}
}
