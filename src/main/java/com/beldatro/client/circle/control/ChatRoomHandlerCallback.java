/*
 * Maps message 20000 to an empty message 11 on activity.uiHandler, which ChatMessageHandler
 * answers by reloading local messages. It returns false, so Android still passes the original
 * message on to the Handler's own handleMessage.
 */
package com.beldatro.client.circle.control;

import android.os.Handler;
import android.os.Message;

final class ChatRoomHandlerCallback
  implements Handler.Callback
{
  ChatRoomHandlerCallback(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message msg)
  {
    switch (msg.what) {
    case 20000:
      this.activity.uiHandler.sendEmptyMessage(11);
    }
    return false;
  }

  final ChatRoomActivity activity;
}
