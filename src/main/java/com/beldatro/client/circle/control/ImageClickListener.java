/*
 * Opens the full-size image dialog when a row's image is tapped, but only for msgType "2"
 * messages, passing their resource to ChatMessageAdapter.showImageDialog; any other type ignores
 * the tap.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.client.chat.ChatMessage;

final class ImageClickListener
    implements View.OnClickListener
{

    final ChatMessageAdapter adapter;
    final int position;

    ImageClickListener(ChatMessageAdapter chatadapter, int i)
    {
        adapter = chatadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        if("2".equals(((ChatMessage)adapter.messages.get(position)).msgType))
        {
            String s = ((ChatMessage)adapter.messages.get(position)).resource;
            //显示图片Dialog
            ChatMessageAdapter.showImageDialog(adapter, s);
        }
    }
}
