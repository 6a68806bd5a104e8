/*
 * Sends a text message in the background, then records the outcome in onPostExecute. The outcome
 * is a network failure for a null result, a send failure for codes other than 0 and 4, and
 * otherwise a success, which is only recorded when currentInfo is set. Each recorded outcome
 * appends an id to activity.historyList, stores the fail flag through LocalDataHelper and calls
 * updateSendFailState with the whole list.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;

import com.beldatro.AppSettings;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.SendMessageResponse;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.ArrayList;

final class ChatSendTask extends BackgroundTask
{
  ChatSendTask(ChatRoomActivity activity, ChatMessage text)
  {
    this.activity = activity;
    this.message = text;
  }

  @Override
  public final void doInBackground()
  {
    // The speaking state is true only while the request runs.
    this.activity.setSpeakingState(this.message.id, true);
    // Only the text content is sent; the file and extra arguments are null.
    this.result = Requests.sendMessage(this.message.id, AppSettings.getUserId(), this.activity.getFriendIdExtra(), this.message.content, null, null, null, this.message.msgType);
    this.activity.setSpeakingState(this.message.id, false);
  }

  @Override
  public final void onPostExecute()
  {
    // Once the activity is finishing, no outcome is recorded or shown.
    if (this.activity.isFinishing()) {
      return;
    }

    // A null result counts as a network failure, recorded under the local message id.
    if (this.result == null)
    {
      this.activity.showNetworkError();

      this.activity.resetRecordView();

      // The list is created lazily; this task only appends, so ids accumulate across sends.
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
    else if ((this.result.code != 0) && (this.result.code != 4))
    {
      // Any code other than 0 or 4 is a failure. currentInfo is marked when it is set.
      if (this.activity.currentInfo != null) {
        this.activity.currentInfo.isSendFail = true;
      }
      if (this.activity.historyList == null) {
        this.activity.historyList = new ArrayList();
      }
      this.activity.historyList.add(this.result.messageId);

      Boolean sendFailed = Boolean.valueOf(true);
      String messageId = this.result.messageId;
      String userId = AppSettings.getUserId();
      LocalDataHelper.updateSendFailStatus(sendFailed, messageId, userId, this.activity.friendId);

      this.activity.updateSendFailState(this.activity.historyList, true);

      // Code -2 fails silently; any other failure code shows the server's text.
      if (this.result.code != -2)
        this.activity.showToastMessage(this.result.text);
    }
    else if (this.activity.currentInfo != null)
    {
      // Codes 0 and 4 are both success. With currentInfo null, a success writes nothing and calls
      // no update.
      this.activity.useFileCache = false;

      if (this.activity.historyList == null) {
        this.activity.historyList = new ArrayList();
      }
      this.activity.historyList.add(this.result.messageId);

      Boolean sendFailed = Boolean.valueOf(false);
      String messageId = this.result.messageId;
      String userId = AppSettings.getUserId();
      LocalDataHelper.updateSendFailStatus(sendFailed, messageId, userId, this.activity.friendId);

      this.activity.updateSendFailState(this.activity.historyList, false);
    }
  }

  final ChatMessage message;

  final ChatRoomActivity activity;
 
  /**
   * Stays null until doInBackground stores the response.
   */
  private SendMessageResponse result = null;

}
