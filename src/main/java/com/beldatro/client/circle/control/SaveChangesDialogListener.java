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
	// Called before any field below is read.
	activity.readInputs();
	// Non-null editExtras means edit mode; a blank name, label or synopsis shows the validation
	// dialog. Create mode also needs a head image, a cropped image and latitude other than 0.0.
	if (activity.editExtras != null)
	    if ("".equals(activity.nameEdit.getText().toString().trim())
		    || "".equals(activity.selectedLabel)
		    || "".equals(activity.synopsisEdit.getText()
			    .toString()))
		activity.showValidationDialog();
	    else if (activity.circleName.equals(activity.nameEdit.getText()
		    .toString())
		    && activity.circleInfo.equals(activity.synopsisEdit
			    .getText().toString())
		    && activity.selectedLabel == activity.circleLabel
		    && activity.croppedExtras == null
		    && activity.address.equals(activity.circleAddress)) {
		// Nothing differs from the stored values and there is no new crop, so it closes without a
		// request.
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in,
			R.anim.slide_right_out);
	    } else {
		activity.submitEdit();
	    }
	else if ("".equals(activity.headImage)
		|| "".equals(activity.circleName)
		|| "".equals(activity.selectedLabel)
		|| CircleCreateActivity.latitude == 0.0D
		|| activity.croppedExtras == null
		|| "".equals(activity.synopsisEdit.getText().toString()))
	    activity.showValidationDialog();
	else
	    activity.submitCreate();
    }
}
