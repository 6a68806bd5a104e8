/*
 * Carries out the entry picked in MessageLongClickListener's menu, using its adapter and stored
 * position. Index 0 deletes the message; 1 hands off to ChatMessageAdapter.showDeleteDialog. Index
 * 2 resends when the message failed or is not msgType "3", and otherwise copies the text. Index 3
 * copies the content.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.beldatro.AppSettings;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.data.LocationDbHelper;

final class MessageMenuListener implements
    android.content.DialogInterface.OnClickListener {

  final MessageLongClickListener menuHolder;

  MessageMenuListener(MessageLongClickListener holder) {
    menuHolder = holder;
  }

  /**
   * The suppression covers android.text.ClipboardManager, a deprecated class used by both copy
   * paths.
   */
  @SuppressWarnings("deprecation")
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0: // 删除消息
        // The database row, matched on both the message id and the current user id, is deleted
        // only when an id exists; the list entry is removed either way.
        if (menuHolder.adapter.messages.get(menuHolder.position).id != null) {
          String id = menuHolder.adapter.messages.get(menuHolder.position).id;
          String userId = AppSettings.getUserId();
          LocationDbHelper.getInstance()
              .delete(
                  "chat",
                  "id=? and user_id=?",
                  new String[] { id, userId });
        }
        // Removal shifts later entries down, so the adapter must be notified to rebind its rows.
        menuHolder.adapter.messages.remove(menuHolder.position);
        menuHolder.adapter.notifyDataSetChanged();
        break;
      case 1: // 删除全部
        ChatMessageAdapter.showDeleteDialog(menuHolder.adapter);
        break;
      case 2: // 重新发送
        if (menuHolder.adapter.messages.get(menuHolder.position).isSendFail
            || !"3".equals(menuHolder.adapter.messages
                .get(menuHolder.position).msgType)) {
          menuHolder.adapter.activity.useFileCache = true;
          // The resend is a new ChatMessage that keeps the sender, recipient and id of the old
          // one, with a fresh timestamp and isLocal set.
          ChatMessage sendMsg = new ChatMessage();
          sendMsg.senderId = menuHolder.adapter.messages
              .get(menuHolder.position).senderId;
          sendMsg.submitTime = CommonUtils.getNowTimestamp();
          sendMsg.toUser = menuHolder.adapter.messages
              .get(menuHolder.position).toUser;
          sendMsg.id = menuHolder.adapter.messages
              .get(menuHolder.position).id;
          sendMsg.isLocal = true;

          // Branch order picks the payload. Voice (msgType "1" with a file name) goes through
          // sendVoice; otherwise a location, then plain content, goes through sendText. With none
          // of these, nothing is sent.
          if (menuHolder.adapter.messages.get(menuHolder.position).msgType
              .equals("1")
              && !TextUtils.isEmpty(menuHolder.adapter.messages
                  .get(menuHolder.position).fileName)) {
            sendMsg.msgType = menuHolder.adapter.messages
                .get(menuHolder.position).msgType;
            sendMsg.fileName = menuHolder.adapter.messages
                .get(menuHolder.position).fileName;
            sendMsg.extra = menuHolder.adapter.messages
                .get(menuHolder.position).extra;
            menuHolder.adapter.activity.sendVoice(sendMsg);
          } else if (!TextUtils.isEmpty(menuHolder.adapter.messages
              .get(menuHolder.position).location)) {
            sendMsg.location = menuHolder.adapter.messages
                .get(menuHolder.position).location;
            menuHolder.adapter.activity.sendText(sendMsg);
          } else if (!TextUtils.isEmpty(menuHolder.adapter.messages
              .get(menuHolder.position).content)) {
            sendMsg.content = menuHolder.adapter.messages
                .get(menuHolder.position).content;
            menuHolder.adapter.activity.sendText(sendMsg);
          }
          // After the send call, the activity's scrollToBottom flag picks the result. If true, the
          // listed message takes the new time and isSendFail is cleared; if false, it is marked
          // failed again.
          if (menuHolder.adapter.activity.scrollToBottom) {
            menuHolder.adapter.activity.messages
                .get(menuHolder.position).submitTime = sendMsg.submitTime;
            menuHolder.adapter.activity.messages
                .get(menuHolder.position).isSendFail = false;
            menuHolder.adapter.activity.chatAdapter
                .notifyDataSetChanged();
          } else {
            menuHolder.adapter.activity.messages
                .get(menuHolder.position).isSendFail = true;
            menuHolder.adapter.activity.chatAdapter
                .notifyDataSetChanged();
          }
        } else {
          // 此时菜单第三项为复制信息
          ((ClipboardManager) menuHolder.adapter.activity
              .getSystemService(Context.CLIPBOARD_SERVICE))
              .setText(menuHolder.adapter.activity.messages
                  .get(menuHolder.position).content);
        }
        break;
      case 3: // 复制信息
        ClipboardManager clipboard = (ClipboardManager) menuHolder.adapter.activity
            .getSystemService(Context.CLIPBOARD_SERVICE);
        // setText replaces the clipboard contents with the message content from the activity's
        // list.
        clipboard.setText(menuHolder.adapter.activity.messages
            .get(menuHolder.position).content);
        break;
    }
  }
}
