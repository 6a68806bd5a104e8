/*
 * Highlights the avatar overlay of a comment row while a finger is on it, using the holder handed
 * over by CommentSubjectAdapter.
 */
package com.beldatro.client.circle;

import android.view.MotionEvent;
import android.view.View;

import com.beldatro.R;

final class TouchHighlightListener implements View.OnTouchListener {
    TouchHighlightListener(CommentSubjectAdapter adapter, CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean onTouch(View v, MotionEvent event) {
        // DOWN sets the photo_item_selected background, and UP and CANCEL clear it. A gesture
        // taken over elsewhere therefore ends in CANCEL and still removes the highlight.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                holder.avatarSelected.setBackgroundResource(R.drawable.photo_item_selected);
                break;

            case MotionEvent.ACTION_UP:
                holder.avatarSelected.setBackgroundDrawable(null);
                break;

            case MotionEvent.ACTION_CANCEL:
                holder.avatarSelected.setBackgroundDrawable(null);
                break;

            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the avatar's click listener still fires.
        return false;
    }

    private final CommentSubjectAdapter adapter;
    private final CommentViewHolder holder;
}
