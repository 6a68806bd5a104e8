/*
 * Callback that MessageService registers with HandlerHub. Depending on the message code, it
 * cancels the alert notification, closes the push socket, or reloads the poll and query intervals
 * from settings before closing the socket.
 */
package com.beldatro.client.service;

import android.os.Handler;
import android.os.Message;

import com.beldatro.AppSettings;

/**
 * handle messages dispatched to the service.
 * 
 */
final class MessageHandler implements Handler.Callback {
  final MessageService service;

  MessageHandler(final MessageService service) {
    super();
    this.service = service;
  }

  @Override
  public final boolean handleMessage(final Message msg) {
    switch (msg.what) {
      case 20005:
        this.service.notificationManager.cancel(1000);
        break;
      case 10001:
        this.service.closeSocket();
        break;
      case 10000:
        // Settings are in seconds and are stored in milliseconds; for example, 10800 becomes
        // 10800000 ms, which is three hours.
        MessageService.pollInterval = AppSettings.getNoMessageInterval() * 1000L;
        MessageService.queryInterval = AppSettings.getPollingInterval() * 1000L;
        this.service.closeSocket();
        break;
      default:
        break;
    }
    return false;
  }

}
