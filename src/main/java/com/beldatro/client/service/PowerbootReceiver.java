/*
 * Starts MessageService on any broadcast it receives, unless the service is already running or the
 * msg_reciver setting is false, which defaults to true.
 */
package com.beldatro.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatro.AppSettings;
import com.beldatro.Tools.CommonUtils;

public class PowerbootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
          boolean isRun = CommonUtils.isServiceRunning(context, MessageService.class.getName());
          if (!isRun && AppSettings.getBoolean("msg_reciver", true)) {
              Intent i = new Intent(context, MessageService.class);
              i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startService(i);
          }
    }
}
