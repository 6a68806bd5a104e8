// Stand-in for the old map SDK's MKSuggestionResult (a plain stand-in of com.baidu.mapapi).
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKSuggestionResult {
	private final ArrayList<MKSuggestionInfo> suggestions;

	MKSuggestionResult(ArrayList<MKSuggestionInfo> suggestions) {
		this.suggestions = suggestions;
	}

	public int getSuggestionNum() {
		return suggestions.size();
	}

	public MKSuggestionInfo getSuggestion(int index) {
		return suggestions.get(index);
	}
}
