/*
 * On each recorder tick, shows the elapsed whole seconds and, unless cancelOnRelease is set,
 * smooths the amplitude into activity.unreadCount to drive the volume image. At 60 seconds or more
 * it calls finishRecordAndSend.
 */
package com.beldatro.client.circle.control;

import android.toolkit.Logger;
import android.toolkit.TickListener;

final class ChatRecordListener
  implements TickListener
{
  ChatRecordListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onTick(int amplitude, long elapsedMillis)
  {
    long seconds = elapsedMillis / 1000L;
    this.activity.updateRecordTime((int) seconds);
    if (!this.activity.cancelOnRelease) {
      // weighted average of the new amplitude and the previous level
      int level = (amplitude / 1000 * 6 + this.activity.unreadCount * 4) / 10;
      this.activity.unreadCount = level;
      this.activity.updateVolumeImage(level);
      Logger.debug(new Object[] { "recorder:" + this.activity.unreadCount + "    WWW:" + seconds });
    }
    // This check runs on every tick, whether or not cancelOnRelease is set.
    if (seconds >= 60L) {
      Logger.debug(new Object[] { "时间到了 发送" });
      this.activity.finishRecordAndSend();
    }
  }

  final ChatRoomActivity activity;
}
