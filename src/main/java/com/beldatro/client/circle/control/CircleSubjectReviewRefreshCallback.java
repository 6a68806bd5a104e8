/*
 * When onDone fires, calls the static CircleSubjectReviewActivity.reset(), which acts on the class
 * rather than on the held activity instance.
 */
package com.beldatro.client.circle.control;

import com.beldatro.Tools.DoneCallback;

final class CircleSubjectReviewRefreshCallback implements DoneCallback {

	final CircleSubjectReviewActivity activity;

	CircleSubjectReviewRefreshCallback(final CircleSubjectReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		CircleSubjectReviewActivity.reset();
	}
}
