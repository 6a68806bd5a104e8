package com.beldatro.client.circle.control;

import android.toolkit.CommonUtils;
import android.toolkit.task.BackgroundTask;

import com.beldatro.client.api.Requests;
import com.beldatro.client.api.SendMessageResponse;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.cache.ChatDao;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.LocalDataHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Uploads an image or voice file in the background, then updates the history list, the stored
 * failure flag and the cached file on the UI thread.
 */
final class ChatUploadTask extends BackgroundTask
{
  ChatUploadTask(ChatRoomActivity activity, ChatMessage message, boolean fromLocalFile, File file)
  {
    this.activity = activity;
    this.message = message;
    this.fromLocalFile = fromLocalFile;
    this.file = file;
  }

  @Override
  public final void doInBackground()
  {
    // Called with true before the request and with false after it, both for this message id.
    ChatRoomActivity.access$1900(this.activity, this.message.msgId, true);

    // A local file goes in the image slot. Otherwise it goes in the voice slot together with
    // voiceLength.
    if (this.fromLocalFile)
    {
      this.result = Requests.sendMessage(message.msgId, ChatRoomActivity.access$5600(), ChatRoomActivity.access$800(this.activity), null, this.file, null, null, message.msgType);
    }
    else
    {
      this.result = Requests.sendMessage(message.msgId, ChatRoomActivity.access$5800(), ChatRoomActivity.access$800(this.activity), null, null, this.file, message.voiceLength, message.msgType);
    }

    ChatRoomActivity.access$1900(activity, this.message.msgId, false);
  }

  @Override
  public final void onPostExecute()
  {
    // Once the activity is finishing, no UI or storage update runs.
    if (this.activity.isFinishing()) {
      return;
    }

    // A null result counts as a network failure. It is recorded under the local msgId because no
    // server id exists.
    if (this.result == null)
    {
      this.activity.showNetworkError();

      ChatRoomActivity.access$600(this.activity);
      if (this.activity.historyList == null) {
        this.activity.historyList = new ArrayList();
      }
      this.activity.historyList.add(this.message.msgId);

      Boolean sendFailed = Boolean.valueOf(true);
      String messageId = this.message.msgId;
      String userId = ChatRoomActivity.access$4700();
      LocalDataHelper.updateSendFailStatus(sendFailed, messageId, userId, this.activity.friendId);

      ChatRoomActivity.access$2000(this.activity, this.activity.historyList, true);
    }

    else if ((this.result.code == 0) || (this.result.code == 4))
    {
      // Codes 0 and 4 both count as success. Nothing is updated when currentInfo is null.
      if (this.activity.currentInfo != null)
      {
        this.activity.useFileCache = false;
        if (this.activity.historyList == null) {
          this.activity.historyList = new ArrayList();
        }
        this.activity.historyList.add(this.result.messageId);

        Boolean sendFailed = Boolean.valueOf(false);
        String messageId = this.result.messageId;
        String userId = ChatRoomActivity.access$5100();
        String friendId = this.activity.friendId;
        String resource = this.result.messageResource;
        new ChatDao();
        // Stores the success flag as the string "false" and the server resource path in the row
        // matched by server id, user and friend.
        LocationDbHelper.getInstance().execSQL("UPDATE chat SET isSendFail=?,msgResc=? WHERE id=? and user_id=? and send_User=?", new Object[] { String.valueOf(sendFailed), resource, messageId, userId, friendId });

        // The cached file is renamed to the md5 of the server resource, so lookups by the new URL
        // find it. The message then points at the server resource.
        File targetFile = ImageLoader.getChatFile(CommonUtils.md5(this.result.messageResource));
        if (this.fromLocalFile) {
          ImageLoader.getChatFile(this.message.imageUrl).renameTo(targetFile);
          this.message.imageUrl = this.result.messageResource;
        } else {
          ImageLoader.getChatFile(this.message.voiceUrl).renameTo(targetFile);
          this.message.voiceUrl = this.result.messageResource;
        }
        ChatRoomActivity.access$2000(this.activity, this.activity.historyList, false);
      }
    }
    else
    {
      if (this.activity.historyList == null) {
        this.activity.historyList = new ArrayList();
      }
      this.activity.historyList.add(this.result.messageId);

      Boolean sendFailed = Boolean.valueOf(true);
      String messageId = this.result.messageId;
      String userId = ChatRoomActivity.access$5400();
      LocalDataHelper.updateSendFailStatus(sendFailed, messageId, userId, this.activity.friendId);

      ChatRoomActivity.access$2000(this.activity, this.activity.historyList, true);

      // Code -2 marks the message failed without showing the server text.
      if (this.result.code != -2)
        this.activity.showMessage(this.result.text);
    }
  }

  private SendMessageResponse result = null;

  final boolean fromLocalFile;

  final ChatMessage message;

  final File file;

  final ChatRoomActivity activity;

}
