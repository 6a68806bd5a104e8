/*
 * Builds the long-press menu for one entry in ChatMessageAdapter.messages. A failed send without a
 * location gains a resend item, and a msgType "3" message gains a copy item, giving two to four
 * items. For the listed view ids, a dialog shows the items and hands the chosen index, together
 * with this listener's position, to MessageMenuListener.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.beldatro.R;

final class MessageLongClickListener implements View.OnLongClickListener {
  final ChatMessageAdapter adapter;
  private String[] menuItems;
  int position;

  public MessageLongClickListener(ChatMessageAdapter chatMessageAdapter,
      int position) {
    this.adapter = chatMessageAdapter;
    this.menuItems = null;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View v) {
    // A failed "3" message without a location gets delete, delete all, resend and copy; a sent "3"
    // gets delete, delete all and copy, so index 2 means copy there.
    if (adapter.messages.get(position).isSendFail
        && TextUtils.isEmpty(adapter.messages.get(position).location)) {
      if ("3".equals(adapter.messages.get(position).msgType)) {
        menuItems = new String[4];
        menuItems[0] = "删除消息";
        menuItems[1] = "删除全部";
        menuItems[2] = "重新发送";
        menuItems[3] = "复制信息";
      } else {
        menuItems = new String[3];
        menuItems[0] = "删除消息";
        menuItems[1] = "删除全部";
        menuItems[2] = "重新发送";
      }
    } else {
      if ("3".equals(adapter.messages.get(position).msgType)) {
        menuItems = new String[3];
        menuItems[0] = "删除消息";
        menuItems[1] = "删除全部";
        menuItems[2] = "复制信息";
      } else {
        menuItems = new String[2];
        menuItems[0] = "删除消息";
        menuItems[1] = "删除全部";
      }
    }
    switch (v.getId()) {
      case R.id.chatting_state_iv:
      case R.id.chatting_content_itv:
      case R.id.chatting_sending_back:
      case R.id.chatting_time_tv:
      case R.id.gameItemImage:
      case R.id.chatting_voice_play_anim_tv:
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("消息操作:");
        builder.setItems(menuItems,
            new MessageMenuListener(MessageLongClickListener.this));
        builder.create().show();
        break;
      default:
        break;
    }
    // Returning false leaves the long click unconsumed, whether or not a dialog was shown.
    return false;
  }
}
