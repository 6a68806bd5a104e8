package com.beldatro.Tools;

/**
 * Told when something has finished; ScrollLayout calls it when the shown page changes.
 */
public interface DoneCallback {

	void onDone();
}
