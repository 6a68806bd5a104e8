/*
 * Completion callback whose onDone only calls the static ChatRoomActivity.noOp().
 */
package com.beldatro.client.circle.control;

import com.beldatro.Tools.DoneCallback;

final class ChatRoomRefreshListener
  implements DoneCallback
{
  ChatRoomRefreshListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDone()
  {
    ChatRoomActivity.noOp();
  }

  final ChatRoomActivity activity;
}
