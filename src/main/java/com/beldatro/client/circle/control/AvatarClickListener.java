/*
 * Handles a tap on a chat row's avatar. It stops pendingTask, then opens the profile screen when
 * the sender is the signed-in user, or the friend info screen otherwise, passing the sender id in
 * a Bundle.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.usercenter.UserInfoActivity;

final class AvatarClickListener
    implements View.OnClickListener
{

    final ChatMessageAdapter adapter;
    final int position;

    AvatarClickListener(ChatMessageAdapter chatadapter, int i)
    {
        adapter = chatadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        adapter.activity.pendingTask.stop();
        // The sender is read from the adapter's list at tap time, using the position captured when
        // the row was bound.
        if(AppSettings.getUserId().equals(((ChatMessage)adapter.messages.get(position)).senderId))
        {
            Bundle mybundle = new Bundle();
            mybundle.putString("userid", ((ChatMessage)adapter.messages.get(position)).senderId);
            adapter.activity.startActivityClearTop(UserInfoActivity.class, mybundle);
        } else
        {
            Bundle mybundle1 = new Bundle();
            mybundle1.putString("fromChatRoom", "fromChatRoom");
            mybundle1.putString("friendid", ((ChatMessage)adapter.messages.get(position)).senderId);
            adapter.activity.startActivityNewStack(FriendInfoActivity.class, mybundle1);
        }
    }
}
