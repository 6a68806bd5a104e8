/*
 * Reacts to connectivity-change broadcasts by closing the service's push socket when the network
 * is down, so MessageThread reconnects once the network is back.
 */
package com.beldatro.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.toolkit.Logger;

import com.beldatro.AppSettings;

/**
 * network status receiver
 */
final class NetworkReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Only a loss closes the socket; a regained connection is left for MessageThread's next pass
    // to notice.
    if (intent.getAction().equals(
        ConnectivityManager.CONNECTIVITY_ACTION)) {
      Logger.debug("service", "net changed");
      if (!AppSettings.isNetworkConnected()) {
        this.service.closeSocket();
      }
    }
  }

  NetworkReceiver(MessageService messageService) {
    super();
    this.service = messageService;
  }

  private final MessageService service;
  
}
