/*
 * Inserts an emotion into the signature at the cursor after EmotionParser converts the text,
 * unless too little room is left.
 */
package com.beldatro.client.usercenter;

import com.beldatro.Tools.ResultCallback;
import com.beldatro.client.utils.EmotionParser;

final class SignatureInsertCallback implements ResultCallback {

    final UserSignatureActivity activity;

    SignatureInsertCallback(UserSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String text) {
        if (UserSignatureActivity.instance == null && EmotionParser.getInstance() == null
                && activity.signatureInput == null || activity.maxLength < 4) {
            activity.showToastMessage("内容长度不能超过100个字");
            return;
        } else {
            activity.signatureInput.getText().insert(activity.signatureInput.getSelectionStart(), EmotionParser.getInstance().parseEmotions(UserSignatureActivity.instance, text));
        }
    }
}
