/*
 * Confirms saving on CircleCreateActivity: it reads the inputs, then validates and submits an
 * edit, closes without a request when nothing changed, or validates and creates a new circle.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.R;

final class SaveChangesDialogListener implements DialogInterface.OnClickListener {
    final CircleCreateActivity activity;

    SaveChangesDialogListener(CircleCreateActivity cca) {
	activity = cca;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	activity.readInputs();
	// Non-null bundle means edit mode; a blank name, label or synopsis shows the validation
	// dialog. Create mode also needs a head image, a cropped image and latitude other than 0.0.
	if (activity.bundle != null)
	    if ("".equals(activity.groupName.getText().toString().trim())
		    || "".equals(activity.labelValue)
		    || "".equals(activity.describeEt.getText()
			    .toString().trim()))
		activity.validationAlertPrompt();
	    else if (activity.groupNameEdit.equals(activity.groupName.getText()
		    .toString())
		    && activity.originalGroupIntro.equals(activity.describeEt
			    .getText().toString())
		    && activity.labelValue == activity.originalLabelValue
		    && activity.crop == null
		    && activity.address_str.equals(activity.originalAddress)) {
		// With name, intro, label and address unchanged and no crop, the screen closes with the
		// slide-right animations and no request is sent.
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in,
			R.anim.slide_right_out);
	    } else {
		// Any change with every required field filled is sent through editGroup.
		activity.editGroup();
	    }
	else if ("".equals(activity.originalGroupImage)
		|| "".equals(activity.groupNameEdit)
		|| "".equals(activity.labelValue)
		|| CircleCreateActivity.latitude == 0.0D
		|| activity.crop == null
		|| "".equals(activity.describeEt.getText().toString().trim()))
	    activity.validationAlertPrompt();
	else
	    activity.createGroup();
    }
}
