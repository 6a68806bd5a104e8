package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class ActsUpdateSaveListener implements
    android.content.DialogInterface.OnClickListener {

  final CircleActsUpdateActivity activity;

  ActsUpdateSaveListener(CircleActsUpdateActivity updateActivity) {
    activity = updateActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // readInputs runs first so the checks see the current values. If any field is empty, only the
    // empty-fields dialog is shown; otherwise the activity is saved.
    activity.readInputs();
    if ("".equals(activity.nameValue) || "".equals(activity.startTimeValue)
        || "".equals(activity.endTimeValue) || "".equals(activity.applyEndTimeValue)
        || "".equals(activity.addressValue) || "".equals(activity.briefValue)) {
      activity.showEmptyFieldsDialog();
    } else {
      activity.saveAct();
    }
  }

}
