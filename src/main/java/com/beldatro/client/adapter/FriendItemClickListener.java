/*
 * Click handler for a friend row's avatar overlay. It opens FriendInfoActivity for the friend at
 * the bound position, passing that item's friendid, and clears the pressed highlight that
 * FriendItemTouchListener set.
 */
package com.beldatro.client.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldatro.client.circle.control.FriendInfoActivity;
import com.beldatro.client.result.FriendListItem;

/**
 * 好友列表 Item项点击监听
 */
final class FriendItemClickListener implements View.OnClickListener {

    final FriendListAdapter adapter;
    /**
     * Captured when getView binds the row. getView installs a fresh listener on every bind, so a
     * recycled row always points at its current item.
     */
    final int position;
    final FriendViewHolder holder;

    FriendItemClickListener(FriendListAdapter adapter, int position, FriendViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /** {@inheritDoc} */
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                FriendInfoActivity.class);
        Bundle extras = new Bundle();
        extras.putString("friendid", ((FriendListItem) adapter.friendList.get(position)).friendid);
        intent.putExtras(extras);
        // Started through the adapter's activity with request code 11, so the result goes back to
        // that activity.
        adapter.activity.startActivityForResult(intent, 11);
        holder.selectedAvatarView.setBackgroundDrawable(null);
    }
}
