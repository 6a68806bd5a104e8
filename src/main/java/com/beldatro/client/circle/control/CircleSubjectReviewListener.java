/*
 * Routes clicks and touches on the comment bar of CircleSubjectReviewActivity. It keeps no state
 * of its own and reads and writes the activity's fields directly. Two panels are involved:
 * emotionScroll, whose state shows in the emojiButton image, and emotionLayout, whose state shows
 * in the collapseButton image. Each branch that changes a panel also resets the matching icon, so
 * each icon keeps matching its panel. Sending and the more button both check defaultFlag first,
 * and when it is "0" they call showJoinDialog instead of acting.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldatro.R;

final class CircleSubjectReviewListener implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set once in the constructor; every handler reads and changes this activity's views and
     * fields through it.
     */
    final CircleSubjectReviewActivity activity;

    CircleSubjectReviewListener(CircleSubjectReviewActivity circlesubjectreviewactivity) {
        super();
        activity = circlesubjectreviewactivity;
    }

    public final void onClick(View view) {
        int i = view.getId();
        switch (i) {
        // Whitespace-only text is refused with a toast. When defaultFlag is "0", send does not
        // submit; it asks to join first.
        case R.id.circle_subjet_send:
            if (activity.commentEdit.getText().toString().trim().length() > 0) {
                android.toolkit.Logger.debug(new Object[] { "isMember:" + activity.defaultFlag });
                if (activity.defaultFlag.equals("0")) {
                    // currentPage is set before showJoinDialog is called; the send button uses 1
                    // and the more button uses 2.
                    activity.currentPage = 1;
                    activity.showJoinDialog();
                } else {
                    activity.sendComment();
                }
            } else {
                activity.showToastMessage("评论内容不能为空");
            }
            break;
        // A click on the edit field closes both panels and restores both default icons. onTouch
        // does the same on press-down and returns false, so this click still arrives.
        case R.id.circle_subject_edit:
            activity.emotionScroll.setVisibility(View.GONE);
            activity.emojiButton.setImageResource(R.drawable.et_searct_biaoqing);
            activity.emotionLayout.setVisibility(View.GONE);
            activity.collapseButton.setImageResource(R.drawable.et_searct_more);
            break;
        case R.id.circle_subject_biaoqing:
            // Opening the emoji scroll swaps in the alternate icon and hides the soft keyboard.
            // Closing it restores the default icon and asks for the keyboard on commentEdit.
            if (activity.emotionScroll.getVisibility() == View.GONE) {
                activity.emojiButton.setImageResource(R.drawable.chatting_biaoqing_qie);
                activity.emotionScroll.setVisibility(View.VISIBLE);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                activity.emojiButton.setImageResource(R.drawable.et_searct_biaoqing);
                activity.emotionScroll.setVisibility(View.GONE);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.commentEdit, 0);
            }
            break;
        case R.id.circle_subject_shouqi:
            // When defaultFlag is "0", the more button asks to join instead of toggling the
            // panel.
            if (activity.defaultFlag.equals("0")) {
                activity.currentPage = 2;
                activity.showJoinDialog();
            } else if (activity.emotionLayout.getVisibility() == View.VISIBLE) {
                activity.emotionLayout.setVisibility(View.GONE);
                activity.collapseButton.setImageResource(R.drawable.et_searct_more);
            } else {
                activity.emotionLayout.setVisibility(View.VISIBLE);
                activity.collapseButton.setImageResource(R.drawable.et_searct_more_0);
            }
            break;

        // The more panel is closed right after the capture starts; the file button below does the
        // same after pickImage.
        case R.id.mode_paizhao_btn:
            activity.takePhoto();
            activity.emotionLayout.setVisibility(View.GONE);
            activity.collapseButton.setImageResource(R.drawable.et_searct_more);
            break;

        case R.id.mode_wenjian_btn:
            activity.pickImage();
            activity.emotionLayout.setVisibility(View.GONE);
            activity.collapseButton.setImageResource(R.drawable.et_searct_more);
            break;
        }
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        int i = view.getId();
        switch (i) {
        case R.id.circle_subject_edit:
            switch (motionevent.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN, so only the press resets the panels, not moves or the
            // release.
            case 0:
                activity.emotionScroll.setVisibility(View.GONE);
                activity.emojiButton.setImageResource(R.drawable.et_searct_biaoqing);
                activity.emotionLayout.setVisibility(View.GONE);
                activity.collapseButton.setImageResource(R.drawable.et_searct_more);
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling and
        // onClick still run.
        return false;
    }
}
