/*
 * Android background service that keeps the user informed of new messages. onCreate may start a
 * login with stored credentials, posts a foreground notification, registers a connectivity
 * receiver and starts one MessageThread. onDestroy undoes each of these and releases the media
 * player. The thread, receiver, handler callback and QueryTask all reach back into this instance
 * through package-private fields: the shared socket, the running flag, the notification objects
 * and the two static intervals, which MessageHandler can overwrite from settings.
 */
package com.beldatro.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.toolkit.HandlerHub;
import android.toolkit.task.DelayedTask;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.circle.control.MainActivity;
import com.beldatro.client.result.Message2;
import com.beldatro.client.result.MessageResult;
import com.beldatro.client.utils.LocalDataHelper;

import java.net.Socket;
import java.util.ArrayList;

/**
 * after user login,try to connect push message address,start <code>QueryTask</code> to fetch messages.
 * when user does nothing for longer than pollInterval,close currently socket connection,
 * and fetch messages at most once per queryInterval. system will fetch messages when receiving socket message.
 * @see QueryTask
 */
public class MessageService extends Service {
  /**
   * Created only when null in onCreate, and cleared in onDestroy after being told to stop.
   */
  private MessageThread thread;
  /**
   * Set by QueryTask when it plays the alert tone, and reset and released in onDestroy.
   */
  MediaPlayer mediaPlayer;

  /**
   * Returns false only when a push id is stored, the list is non-empty and every message's
   * sendUser equals that id. For example, id "7" with senders ["7","7"] gives false, while
   * ["7","8"] gives true. Elements must be Message2 or the cast throws.
   */
  static boolean shouldNotify(final ArrayList results) {
	String currentUserId = AppSettings.getPushId();
	if (CommonUtils.isEmpty(currentUserId)) {
		return true;
	}
	if(results == null || results.isEmpty()){ //消息总数都没有时
		return true;
	}
	for (Object object : results) {
		Message2 result = (Message2)object;
		if(!currentUserId.equals(result.sendUser)){ //有来自他人的消息,通知
    	  return true;
    	}
    }
	return false;
  }

  /**
   * Called from the message thread, the network receiver and the handler. Close errors are
   * swallowed and the field is nulled either way, which sends MessageThread's next pass down its
   * reconnect path.
   */
  final void closeSocket() {
    if (socket != null) {
      try {
        socket.close();
      } catch (Exception e) {
      }
    }
    socket = null;
  }

  /**
   * QueryTask checks this before touching sound or notifications, so a result that arrives after
   * onDestroy is dropped.
   */
  boolean running = false;
  Intent mainIntent = null;
  PendingIntent contentIntent = null;
  /**
   * The flags and ticker that onCreate sets apply to this first instance; QueryTask later replaces
   * it with a built notification.
   */
  Notification notification = new Notification();
  NotificationManager notificationManager = null;

  private NetworkReceiver networkReceiver = null;
  /**
   * The foreground notification uses id 999, separate from id 1000 used for message alerts, so
   * cancelling an alert leaves the foreground notification in place.
   */
  private void updateForeground(boolean foreground) {
      if (foreground) {
          Notification not = new Notification();  
          not.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
          startForeground(999,not);
      } else {
          stopForeground(true);
      }
  }
  
  
  Socket socket = null;
  boolean connected = false;
  /**
   * Idle threshold: once the user's last operation is older than this, MessageThread drops the
   * socket and switches to polling.
   */
  public static long pollInterval = 3 * 60 * 60 * 1000;// 3hours
  /**
   * Minimum gap between polls in idle mode.
   */
  public static long queryInterval = 60*60 * 1000;// 1hour
  /**
   * Socket read timeout of 12 minutes, or 720000 ms; a read that waits longer throws and the
   * socket is reopened.
   */
  static int timeout = 12 * 60 * 1000;
  /**
   * The same object must be passed to register in onCreate and to unregister in onDestroy.
   */
  private Handler.Callback handlerCallback = new MessageHandler(this);

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // register handler callback
    HandlerHub.register(this.handlerCallback, 10000, 20005);
  
    // A background login is launched only when the user is not logged in and both the stored
    // username and password are non-empty.
    if (!AppSettings.isLoggedIn()) { 
		String username = AppSettings.getString("username", "");
		String password = AppSettings.getString("password", "");
		if (!CommonUtils.isEmpty(username) && !CommonUtils.isEmpty(password)) {
			LoginTask loginTask = new LoginTask(this, username, password);
	        loginTask.execute();
		}
    }

    // Set before the thread starts, so the QueryTasks it triggers are not discarded.
    this.running = true;

    notification.flags = Notification.FLAG_AUTO_CANCEL;
    notification.icon = R.drawable.notification_icon;
    notification.tickerText = "新消息";
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
  
    updateForeground(true);
    
    // init receiver
    if (networkReceiver == null) {
      networkReceiver = new NetworkReceiver(this);
    }
    // The receiver's only reaction is to close the socket when connectivity is lost.
    IntentFilter mFilter = new IntentFilter(
        ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, mFilter);

    // The thread starts last, so the notification manager and receiver it relies on are already
    // set up.
    if (this.thread == null) {
      this.thread = new MessageThread(this);
      this.thread.start();
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Cleared first so that any QueryTask finishing during teardown returns early.
    this.running = false;
    
    updateForeground(false);
    
    // stopThread clears the thread's flag and closes the socket, which breaks a blocked read.
    if (this.thread != null) {
      this.thread.stopThread();
      this.thread = null;
    }

    // The null check keeps this from unregistering a receiver that was never registered, which
    // Android rejects with an exception.
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
      networkReceiver = null;
    }

    if (notificationManager != null) {
      notificationManager.cancel(1000);
    }
    
    HandlerHub.unregister(this.handlerCallback);

    Logger.debug("service", "destroy.");
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
    }
  }

  /**
   * For each non-null Message2, copies imageAddr into avatarAddr, sets isMine when msgType is "1",
   * and saves the message under the current user id. msgResultList must be non-null.
   */
  static void prepareResults(final MessageResult result) {
    Message2 entity;
    for (Object object : result.msgResultList) {
      entity = (Message2) object;
      if(entity != null){
    	entity.avatarAddr = entity.imageAddr;
	    // prepare
	    if ("1".equals(entity.msgType)) {
	      entity.isMine = true;
	    } else {
	      entity.isMine = false;
	    }
	    LocalDataHelper.saveMessage(entity,AppSettings.getUserId());
      }
    }
  }

  /**
   * Each call creates a fresh QueryTask; enableUiThread is called before execute, and
   * onPostExecute reads and writes this service's notification and player fields.
   */
  final void startQueryTask() {
    DelayedTask task = new QueryTask(this);
    task.enableUiThread();
    task.execute();
  }

}
