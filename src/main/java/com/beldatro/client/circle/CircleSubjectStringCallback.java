/*
 * Result callback for CircleSubjectActivity. Its body reads the input field into a local only when
 * both appContext and the EmotionParser instance are null; it changes no state and does not use
 * the text it receives.
 */
package com.beldatro.client.circle;

import android.widget.EditText;

import com.beldatro.Tools.ResultCallback;
import com.beldatro.client.utils.EmotionParser;

final class CircleSubjectStringCallback implements ResultCallback {

	final CircleSubjectActivity activity;
	
	CircleSubjectStringCallback(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String text) {
		if (CircleSubjectActivity.appContext == null && EmotionParser.getInstance() == null) {
			EditText editText = activity.inputEditText;
		}
	}
	
}
