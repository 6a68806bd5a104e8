/*
 * Dialog button handler for the remark input: it puts the trimmed input into remarksText and then
 * calls saveRemarks.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;
import android.widget.EditText;

final class FriendInfoRemarkDialogListener implements android.content.DialogInterface.OnClickListener {

    final FriendInfoActivity activity;

    final EditText input;

    FriendInfoRemarkDialogListener(FriendInfoActivity friendinfoactivity, EditText edittext) {
        super();
        activity = friendinfoactivity;
        input = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // remarksText is written before saveRemarks runs. FriendInfoRemarkUpdateTask later reads
        // the remark from this view, not from the dialog.
        activity.remarksText.setText(input.getText().toString().trim());
        FriendInfoActivity.saveRemarks(activity);
    }
}
