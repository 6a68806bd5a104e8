/*
 * Implements CropCallback with empty bodies, so every notification is ignored.
 */
package com.beldatro.crop;

public class NoOpCropCallback implements CropCallback {

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onChange() {

	}
}
