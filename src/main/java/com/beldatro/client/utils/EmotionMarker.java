package com.beldatro.client.utils;

/**
 * Receives the tag text of an emotion tapped in an EmotionView.
 */
public interface EmotionMarker {

	void onEmotionClick(String emotion);
}
