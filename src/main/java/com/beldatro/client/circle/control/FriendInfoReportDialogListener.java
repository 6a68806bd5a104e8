/*
 * Handles item taps in an item dialog on FriendInfoActivity. Item 0 clears isBusy and calls
 * updateRemarks. Item 1 opens a second dialog that lists pull_black_array and has a cancel button.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beldatro.R;

final class FriendInfoReportDialogListener implements android.content.DialogInterface.OnClickListener {

    final FriendInfoActivity activity;

    FriendInfoReportDialogListener(FriendInfoActivity friendinfoactivity) {
        super();
        activity = friendinfoactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        // Any index other than 0 or 1, including negative button codes, does nothing.
        default:
            break;

        case 0:
            activity.isBusy = false;
            activity.updateRemarks();
            break;

        case 1:
            // The new builder replaces any earlier one in activity.dialogBuilder. The nested
            // listeners receive this listener, not the activity.
            activity.dialogBuilder = new AlertDialog.Builder(activity);
            activity.dialogBuilder.setTitle("举报");
            String as[] = activity.getResources().getStringArray(R.array.pull_black_array);
            activity.dialogBuilder.setItems(as, new ReportReasonClickListener(this));
            activity.dialogBuilder.setNegativeButton(R.string.cancle, new EmptyFriendInfoClickListener(this));
            activity.dialogBuilder.create().show();
            break;
        }
    }
}
