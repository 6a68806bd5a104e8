/*
 * Holds one friend row's views, found once at inflation and stored as the row's tag, so getView
 * can rebind a recycled row without searching it again.
 */
package com.beldatro.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 好友列表项持有类
 */
final class FriendViewHolder {

    ImageView avatarView;
    ImageView selectedAvatarView;
    TextView nameView;
    TextView sexView;
    TextView signView;
    TextView siteView;
    TextView timeView;

    final FriendListAdapter adapter;

    private FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    FriendViewHolder(FriendListAdapter adapter, byte unused) {
        this(adapter);
    }
}
