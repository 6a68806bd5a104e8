/*
 * Handles the two-item choice dialog on the circle create screen: item 0 starts picking an image,
 * item 1 starts taking a photo, and each then hides the soft keyboard using the decor view's
 * window token.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final CircleCreateActivity activity;

    ChoiceDialogListener(CircleCreateActivity c) {
	activity = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	// Any other which value, such as a dialog button index, matches no case, so nothing runs and
	// the keyboard stays as it is.
	switch (which) {
	case 0:
	    // After either choice the soft keyboard is hidden.
	    activity.pickImage();
	    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
		    .hideSoftInputFromWindow(activity.getWindow().getDecorView()
			    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    break;

	case 1:
	    activity.takePhoto();
	    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
		    .hideSoftInputFromWindow(activity.getWindow().getDecorView()
			    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    break;
	}
    }
}
