/*
 * Runs chat list work on the handler's thread, keyed by msg.what. 11 reloads every local message
 * for the current user and friend. 12 loads an older page using activity.pageNo and
 * activity.offset, then hides the loading header. 13 only tells the adapter to redraw. Other codes
 * are ignored.
 */
package com.beldatro.client.circle.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.cache.ChatDao;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.List;

final class ChatMessageHandler extends Handler
{
  ChatMessageHandler(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    // Sent by ChatRoomHandlerCallback when it receives 20000.
    case 11:
      String us = AppSettings.getUserId();
      String fid = this.activity.friendId;
      this.activity.showMessages(ChatDao.queryLocalMessages(us, fid, false));
      break;
    // Sent by the scroll listener after it shows the header progress, which this case hides again
    // once the page is shown.
    case 12:
      List totalMessages;
      // offset becomes the row _ID (unreadCount) of the oldest shown message, so the next page
      // starts before it.
      // An empty list keeps the previous offset.
      if ((activity.messages != null) && (activity.messages.size() > 0)) {
        activity.offset = ((ChatMessage)activity.messages.get(0)).unreadCount;
      }
      // The page is read with the offset just taken from the oldest shown message.
      totalMessages = LocalDataHelper.loadChatlist(AppSettings.getUserId(), activity.friendId, activity.pageNo, activity.offset);

     this.activity.showHistoryMessages(totalMessages);

      activity.headProgressBar.setVisibility(View.GONE);
      this.activity.headText.setVisibility(View.GONE);
      break;
    case 13:
      // No query here; the adapter redraws from the data it already holds.
      activity.chatAdapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }

  final ChatRoomActivity activity;
}
