/*
 * On finger-down in the signature area, hides the emotion panel and asks for the soft keyboard on
 * the signature input.
 */
package com.beldatro.client.usercenter;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

final class SignatureTouchListener implements View.OnTouchListener {

    final UserSignatureActivity activity;

    SignatureTouchListener(UserSignatureActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                activity.emotionScroll.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.signatureInput, 0);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
