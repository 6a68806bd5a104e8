/*
 * Receives start, stop and change notifications, none carrying any arguments.
 */
package com.beldatro.crop;

public interface CropCallback {

	void onStart();

	void onStop();

	void onChange();
}
