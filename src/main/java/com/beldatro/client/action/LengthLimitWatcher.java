/*
 * Limits ActCreateActivity's name field to maxLength characters by removing newly typed text after
 * a change goes over the limit.
 */
package com.beldatro.client.action;

import android.text.Editable;
import android.text.TextWatcher;

/*
 * 输入字数限制
 */
final class LengthLimitWatcher implements TextWatcher {

	final ActCreateActivity activity;

	LengthLimitWatcher(ActCreateActivity activity) {
		this.activity = activity;
		// Set default maxLength
		maxLength = 10;
	}

	private int maxLength;
	private CharSequence lastText;

	private int selStart;
	private int selEnd;

	@Override
	public void afterTextChanged(Editable s) {
		selStart = activity.nameEdit.getSelectionStart();
		selEnd = activity.nameEdit.getSelectionEnd();
		// When lastText is longer than the limit, the text from one before the cursor to the
		// selection end is removed; for example, a cursor at 11 removes range 10 to 11.
		if (lastText.length() > maxLength) {
			s.delete(selStart - 1, selEnd);
			activity.nameEdit.setText(s);
			activity.nameEdit.setSelection(s.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.lastText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
