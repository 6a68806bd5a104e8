/*
 * Runs when the delete-history dialog is confirmed. It deletes each message's voice and image
 * files, empties the list, removes the chat table rows for the current friend and the signed-in
 * user, and redraws the list.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

import com.beldatro.AppSettings;
import com.beldatro.client.data.LocationDbHelper;

final class DeleteHistoryListener
    implements DialogInterface.OnClickListener
{
    final ChatMessageAdapter adapter;

    DeleteHistoryListener(ChatMessageAdapter chatadapter)
    {
        adapter = chatadapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Files must be removed before clear() drops the messages that name them.
        if(adapter.activity.messages != null && adapter.activity.messages.size() > 0)
        {
            for(int j = 0; j < adapter.messages.size(); j++)
            {
                ChatMessageAdapter.deleteMessageFiles(adapter, j);
            }

            adapter.messages.clear();
        }
        String friendId = adapter.activity.friendId;
        String userId = AppSettings.getUserId();
        LocationDbHelper.getInstance().delete("chat", "send_User=? and user_id=?", new String[] {
            friendId, userId
        });
        adapter.notifyDataSetChanged();
    }
}
