/*
 * Fetches the message list in the background and then acts on the response code. Code -2 stops the
 * service and clears the stored password, user id and cache. Code 0 with messages saves them, may
 * play a tone or vibrate, may post a notification, and sends three refresh codes through
 * HandlerHub. It reads and writes the service's running flag, media player and notification
 * fields.
 */
package com.beldatro.client.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.toolkit.Logger;
import android.toolkit.HandlerHub;
import android.toolkit.task.BackgroundTask;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.MessageListResponse;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.MainActivity;
import com.beldatro.client.result.BStatus;
import com.beldatro.client.result.MessageResult;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.LocalDataHelper;

final class QueryTask extends BackgroundTask {
  private MessageListResponse result = null;
  final MessageService service;

  QueryTask(final MessageService service) {
    super();
    this.service = service;
  }

  @Override
  public final void doInBackground() {
    this.result = Requests.fetchProfile();
  }

  @Override
  public final void onPostExecute() {
    // If the service has already been destroyed, the result is dropped without sound or
    // notification.
    if (!this.service.running) {
      return;
    }
    // Code 1, or an empty list with any code other than -2, ends here before the -2 and 0 branches are checked.
    if (this.result.code == 1 || (this.result.code != -2 && this.result.messages.isEmpty())) {
      return;
    } else if (this.result.code == -2) {
      Logger.debug(new Object[] { "stopservice0:" + this.result.code });
      // -2 signs the user out: the service stops itself and the saved password and uid are
      // blanked, so onCreate's auto-login will not retry with them.
      this.service.stopService(new Intent(this.service.getApplicationContext(), MessageService.class));
      AppSettings.putString("password", "");
      AppSettings.setUid("");
      CommonUtils.cache.clear();
    } else if (this.result.code == 0) {
      boolean notify = false;
      // Wraps the response in a MessageResult, copying the code and text into bStatus as well,
      // since prepareResults takes that type.
      MessageResult n = new MessageResult();
      n.code = this.result.code;
      n.text = this.result.text;
      n.msgResultList = this.result.messages;
      n.bStatus = new BStatus();
      n.bStatus.code = this.result.code;
      n.bStatus.text = this.result.text;
      // Saves messages before the notification text is built, so sumLatelyFriendCount includes them.
      MessageService.prepareResults(n);
      notify = MessageService.shouldNotify(n.msgResultList);
      // The tone setting defaults to on. When stream 5's volume is 0, a 200 ms vibration replaces
      // the tone.
      if (AppSettings.getBoolean("msg_audio", true)) {
        final AudioManager am = (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
        if (am.getStreamVolume(5) == 0) {
          final Vibrator vibrator = (Vibrator) this.service.getApplication().getSystemService(
              Context.VIBRATOR_SERVICE);
          vibrator.vibrate(200);
        } else {
          // A tone that is already playing is left alone; otherwise any old player is reset and
          // released before a new one is created, so this field holds one player at a time.
          if (this.service.mediaPlayer == null || !this.service.mediaPlayer.isPlaying()) {
            if (this.service.mediaPlayer != null) {
              this.service.mediaPlayer.reset();
              this.service.mediaPlayer.release();
            }
            this.service.mediaPlayer = MediaPlayer.create(this.service.getApplicationContext(),
                R.raw.message_fyi3);
            this.service.mediaPlayer.start();
          }
        }
      }
      // 通知
      if (notify) {
        // Cancelling id 1000 first replaces any earlier alert with one whose count is recomputed;
        // the tone above plays even when notify is false.
        this.service.notificationManager.cancel(1000);
        // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity, which receives the "late"
        // extra; FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent.
        this.service.mainIntent = new Intent(this.service.getApplicationContext(), MainActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("late", "late");
        this.service.mainIntent.putExtras(mBundle);
        this.service.mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.service.contentIntent = PendingIntent.getActivity(this.service.getApplicationContext(), 0,
            this.service.mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // Replaces the service's initial Notification object; the ticker and auto-cancel match
        // what onCreate set on that first one.
        this.service.notification = new Notification.Builder(this.service.getApplicationContext()).setSmallIcon(R.drawable.notification_icon)
            .setTicker("新消息").setAutoCancel(true).setContentTitle(
            "您的朋友给您发送了" + String.valueOf(LocalDataHelper.sumLatelyFriendCount(AppSettings.getUserId())) + "条消息").setContentText("点击查看")
            .setContentIntent(this.service.contentIntent).build();
        this.service.notificationManager.notify(1000, this.service.notification);
      }
      // These three codes are sent after every code-0 result with messages, whether or not a
      // notification was posted.
      HandlerHub.sendEmptyMessage(20001);
      HandlerHub.sendEmptyMessage(20002);
      HandlerHub.sendEmptyMessage(20000);
    }
  }
}
