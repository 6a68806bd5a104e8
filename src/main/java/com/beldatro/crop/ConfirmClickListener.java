package com.beldatro.crop;

import android.content.DialogInterface;

/**
 * The button of CropActivity's message dialog, written from its caller: the image can't be
 * cropped, so the dialog closes and so does the crop screen.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final CropActivity activity;

	ConfirmClickListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
