/*
 * After every edit, starts a suggestion search with the whole current text of searchKey, and the
 * map search's suggestion callback receives the answer. onTextChanged only keeps the latest
 * sequence in text.
 */
package com.beldatro.client.circle.control;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher{
	SearchTextWatcher(MyMapActivity activity){
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable view) {
		//调用BMKSearch的搜索建议搜索
        activity.mkSearch.suggestionSearch(activity.searchKey.getText().toString());
	}
	@Override
	public final void beforeTextChanged(CharSequence view, int start, int count, int after) {
	}
	@Override
	public final void onTextChanged(CharSequence view, int start, int before, int count) {
		text = view;
	}
	
	final MyMapActivity activity;
	private CharSequence text;
}
