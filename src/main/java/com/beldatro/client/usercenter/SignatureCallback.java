/*
 * Completion callback that clears the signature screen's emotion selection through a static
 * method, without reading the activity it holds.
 */
package com.beldatro.client.usercenter;

import com.beldatro.Tools.DoneCallback;

final class SignatureCallback implements DoneCallback {

    final UserSignatureActivity activity;

    SignatureCallback(UserSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        UserSignatureActivity.clearEmotionSelection();
    }
}
