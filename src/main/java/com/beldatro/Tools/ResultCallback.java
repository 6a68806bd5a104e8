package com.beldatro.Tools;

/**
 * Handed a string result, such as the tag text of a chosen emotion.
 */
public interface ResultCallback {

	void onResult(String result);
}
