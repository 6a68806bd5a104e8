/*
 * Keeps the remaining-character count for the signature current as the text changes.
 */
package com.beldatro.client.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

final class SignatureTextWatcher implements TextWatcher {

    final UserSignatureActivity activity;

    /**
     * The count is this value minus the current length, e.g. 96 characters show 4.
     * SignatureInsertCallback reads the same activity.maxLength.
     */
    int maxLength = 100;

    SignatureTextWatcher(UserSignatureActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.maxLength = maxLength - charsequence.length();
        activity.numberView.setText(activity.maxLength + "");
    }
}
