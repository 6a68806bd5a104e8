/*
 * Dialog button that retries by calling the activity's saveSignature again.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;

final class SignatureRetryClickListener implements DialogInterface.OnClickListener {

    final UserSignatureActivity activity;

    SignatureRetryClickListener(UserSignatureActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.saveSignature();
    }
}
