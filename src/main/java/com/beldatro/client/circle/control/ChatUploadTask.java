/*
 * Uploads a file message in the background. fromLocalFile chooses which request argument carries
 * the file and whether message.extra is sent. A null result or a code other than 0 or 4 is
 * recorded as a failure, as in the text send task. On success with currentInfo set, it writes
 * isSendFail and msgResc straight to the chat table. It then renames the cached file to the md5 of
 * the server's resource name and points the message at that resource.
 */
package com.beldatro.client.circle.control;

import android.toolkit.CommonUtils;
import android.toolkit.task.BackgroundTask;

import com.beldatro.AppSettings;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.SendMessageResponse;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.LocalDataHelper;

import java.io.File;
import java.util.ArrayList;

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
    this.activity.setSpeakingState(this.message.id, true);

    // A local file goes in the fifth argument without extra; otherwise the file goes in the sixth,
    // with message.extra.
    if (this.fromLocalFile)
    {
      this.result = Requests.sendMessage(message.id, AppSettings.getUserId(), this.activity.getFriendIdExtra(), null, this.file, null, null, message.msgType);
    }
    else
    {
      this.result = Requests.sendMessage(message.id, AppSettings.getUserId(), this.activity.getFriendIdExtra(), null, null, this.file, message.extra, message.msgType);
    }

    activity.setSpeakingState(this.message.id, false);
  }

  @Override
  public final void onPostExecute()
  {
    if (this.activity.isFinishing()) {
      return;
    }

    // A null result counts as a network failure. It is recorded under the local message id because no
    // server id exists.
    if (this.result == null)
    {
      this.activity.showNetworkError();

      this.activity.resetRecordView();
      if (this.activity.historyList == null) {
        this.activity.historyList = new ArrayList();
      }
      this.activity.historyList.add(this.message.id);

      Boolean sendFailed = Boolean.valueOf(true);
      String messageId = this.message.id;
      String userId = AppSettings.getUserId();
      LocalDataHelper.updateSendFailStatus(sendFailed, messageId, userId, this.activity.friendId);

      this.activity.updateSendFailState(this.activity.historyList, true);
    }

    else if ((this.result.code == 0) || (this.result.code == 4))
    {
      if (this.activity.currentInfo != null)
      {
        this.activity.useFileCache = false;
        if (this.activity.historyList == null) {
          this.activity.historyList = new ArrayList();
        }
        this.activity.historyList.add(this.result.messageId);

        Boolean sendFailed = Boolean.valueOf(false);
        String messageId = this.result.messageId;
        String userId = AppSettings.getUserId();
        String friendId = this.activity.friendId;
        String resource = this.result.messageResource;
        // String.valueOf(false) stores the text "false". The row is matched on message id, user
        // id, and the friend id in send_User.
        LocationDbHelper.getInstance().execSql("UPDATE chat SET isSendFail=?,msgResc=? WHERE id=? and user_id=? and send_User=?", new Object[] { String.valueOf(sendFailed), resource, messageId, userId, friendId });

        // The target name is derived from the server's resource, so later lookups by that resource
        // find the same file.
        File targetFile = ImageLoader.getChatFile(CommonUtils.md5(this.result.messageResource));
        // The old cache name still comes from resource or fileName, so that field is renamed first
        // and only then overwritten with the server resource.
        if (this.fromLocalFile) {
          ImageLoader.getChatFile(this.message.resource).renameTo(targetFile);
          this.message.resource = this.result.messageResource;
        } else {
          ImageLoader.getChatFile(this.message.fileName).renameTo(targetFile);
          this.message.fileName = this.result.messageResource;
        }
        this.activity.updateSendFailState(this.activity.historyList, false);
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
      String userId = AppSettings.getUserId();
      LocalDataHelper.updateSendFailStatus(sendFailed, messageId, userId, this.activity.friendId);

      this.activity.updateSendFailState(this.activity.historyList, true);

      if (this.result.code != -2)
        this.activity.showToastMessage(this.result.text);
    }
  }

  private SendMessageResponse result = null;

  /**
   * true means the file travels in the fifth argument of Requests.sendMessage and is cached under
   * message.resource.
   */
  final boolean fromLocalFile;

  final ChatMessage message;

  final File file;

  final ChatRoomActivity activity;

}
