package com.beldatro.client.utils;

/**
 * Declares no members; implementing types only carry the marker.
 */
public interface EmotionMarker {
}
