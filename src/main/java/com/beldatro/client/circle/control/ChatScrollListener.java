package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.AbsListView;

import com.beldatro.AppSettings;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.cache.ChatDao;

final class ChatScrollListener
  implements AbsListView.OnScrollListener
{
  ChatScrollListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Checks run only when scrolling stops.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      String us = AppSettings.getUserId();
      String fid = this.activity.friendId;
      // messages must be non-empty, since the oldest row _ID (unreadCount) is read from index 0.
      int len = ((ChatMessage)this.activity.messages.get(0)).unreadCount;

      int countMessage = ChatDao.countMessages(us, fid, len);
      // Loads more only when the top row is visible and ChatDao counts messages below that _ID.
      // Handler case 12 hides the header again.
      if ((this.activity.chatListView.getFirstVisiblePosition() == 0) && (countMessage > 0)) {
        this.activity.headProgressBar.setVisibility(View.VISIBLE);
        this.activity.headText.setVisibility(View.VISIBLE);
        this.activity.uiHandler.sendEmptyMessage(12);
      }
    }
  }

  final ChatRoomActivity activity;
}
