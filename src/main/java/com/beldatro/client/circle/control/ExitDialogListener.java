/*
 * Any button on this dialog leaves CircleCreateActivity by finishing it with the slide-right
 * animations.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.R;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final CircleCreateActivity activity;

    ExitDialogListener(CircleCreateActivity cca) {
	activity = cca;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	activity.finish();
	// overridePendingTransition is called right after finish() so the exit uses these two
	// animations.
	activity.overridePendingTransition(R.anim.slide_right_in,
		R.anim.slide_right_out);
    }
}
