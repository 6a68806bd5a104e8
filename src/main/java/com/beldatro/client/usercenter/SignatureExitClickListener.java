/*
 * Dialog button that closes the signature screen without saving, then replaces the exit transition
 * with the slide-right animation after finish().
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

import com.beldatro.R;

final class SignatureExitClickListener implements DialogInterface.OnClickListener {

    final UserSignatureActivity activity;

    SignatureExitClickListener(UserSignatureActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
