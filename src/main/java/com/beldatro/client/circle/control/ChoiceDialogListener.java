package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Item 0 calls pickImage and item 1 takePhoto; any other index does nothing.
 */
final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final CircleCreateActivity activity;

    ChoiceDialogListener(CircleCreateActivity c) {
	activity = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	switch (which) {
	case 0:
	    // After either choice the soft keyboard is hidden; flag 2 is HIDE_NOT_ALWAYS.
	    activity.pickImage();
	    ((InputMethodManager) activity.getSystemService("input_method"))
		    .hideSoftInputFromWindow(activity.getWindow().getDecorView()
			    .getWindowToken(), 2);
	    break;

	case 1:
	    activity.takePhoto();
	    ((InputMethodManager) activity.getSystemService("input_method"))
		    .hideSoftInputFromWindow(activity.getWindow().getDecorView()
			    .getWindowToken(), 2);
	    break;
	}
    }
}
