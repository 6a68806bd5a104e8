/*
 * Touch handler for the avatar overlay: it shows a selection background while the finger is down
 * and removes it when the gesture ends or is cancelled.
 */
package com.beldatro.client.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.beldatro.R;

/**
 * 好友列表 Item项touch监听
 */
final class FriendItemTouchListener implements View.OnTouchListener {

    final FriendListAdapter adapter;
    final FriendViewHolder holder;

    FriendItemTouchListener(FriendListAdapter adapter, FriendViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /** {@inheritDoc} */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            holder.selectedAvatarView.setBackgroundResource(R.drawable.photo_item_selected);
            break;

        case MotionEvent.ACTION_UP:
            holder.selectedAvatarView.setBackgroundDrawable(null);
            break;

        // Without clearing here as well, a cancelled gesture would leave the highlight showing.
        case MotionEvent.ACTION_CANCEL:
            holder.selectedAvatarView.setBackgroundDrawable(null);
            break;

        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the view still performs its click and
        // FriendItemClickListener runs.
        return false;
    }
}
