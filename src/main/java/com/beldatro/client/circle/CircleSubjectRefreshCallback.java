/*
 * Completion callback whose onDone only calls the static CircleSubjectActivity.doNothing.
 */
package com.beldatro.client.circle;

import com.beldatro.Tools.DoneCallback;

final class CircleSubjectRefreshCallback implements DoneCallback {

	final CircleSubjectActivity activity;
	
	CircleSubjectRefreshCallback(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		CircleSubjectActivity.doNothing();
	}
	
}
