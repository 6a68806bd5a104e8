/*
 * Background loop that keeps the service's push socket alive and decides when to fetch messages.
 * Each pass picks one mode. In idle mode, when the user's last operation is older than
 * pollInterval, it closes the socket, queries at most once per queryInterval, then sleeps 8
 * seconds. In connect mode, when online and logged in without a connected socket, it opens the
 * socket, sends an HTTP GET subscription and queries once. In read mode it blocks for one line and
 * queries when that line contains "content=n". When offline or logged out, it closes the socket
 * and sleeps. The loop exits once running is cleared by stopThread or an interrupt.
 */
package com.beldatro.client.service;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;

import com.beldatro.AppSettings;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.util.ByteArrayBuffer;

/**
 * thread that keeps the push socket and polls messages
 */
final class MessageThread extends Thread {
  /**
   * Marked volatile because stopThread runs on another thread and the loop must see the change.
   */
  private volatile boolean running = true;
  /**
   * Reused for every line; it is emptied before each read and grows past 32 bytes as needed.
   */
  ByteArrayBuffer readBuffer = new ByteArrayBuffer(32);
  final MessageService service;

  MessageThread(MessageService messageService) {
    super();
    this.service = messageService;
  }

  /**
   * stop this thread and close the socket
   */
  public final void stopThread() {
    Logger.debug("service", "finish MessageThread..");
    this.running = false;
    // Closing the socket makes a read blocked in run fail, so the loop reaches its running check
    // without waiting out the 12-minute timeout.
    this.service.closeSocket();
  }

  @Override
  public final void run() {
    while (this.running) {
      long lastMove = AppSettings.getUserLastOperate();
      long currentTime = System.currentTimeMillis();
      // 最后一次用户操作间隔大于阀值时，进行消息获取操作。
      if (currentTime - lastMove > MessageService.pollInterval) {
        Logger.debug(new Object[] { "Poll..." });
        this.service.closeSocket();
        // With the default intervals, a user idle for 4 hours (more than 3 h) whose last poll was
        // 90 minutes ago (more than 1 h) triggers a query; if the last poll was 30 minutes ago,
        // the thread only sleeps.
        long lastPoll = AppSettings.getUserLastPoll();
        if (currentTime - lastPoll > MessageService.queryInterval) {
          if (AppSettings.isNetworkConnected() && AppSettings.isLoggedIn()) {
            // The poll time is recorded before the query starts, not after it finishes.
            AppSettings.markUserPoll();
            Logger.debug(new Object[] { "Poll.Query Message." });
            this.service.startQueryTask();
          }
        }
        try {
          // sleep 8 second
          sleep(8000);
        } catch (InterruptedException e) {
          this.running = false;
          return;
        }
        // Skips the online branches, so idle mode does not reconnect until the user's last
        // operation is recent again.
        continue;
      }
      if (AppSettings.isNetworkConnected() && AppSettings.isLoggedIn()) {
        // net & login
        if (this.service.socket == null || !AppSettings.isNetworkConnected() || !this.service.socket.isConnected()) {
          Logger.debug("service", "net ok and not connected");
          // reset socket
          this.service.closeSocket();
          // reconnect
          if (AppSettings.isNetworkConnected()) {
            try{  
              Logger.debug("service","initSocket...");
              // pushAddress and the user id must both be non-empty; otherwise no socket is opened
              // and the loop comes back here on its next pass.
              String address = AppSettings.getString("pushAddress", null);
              if (!CommonUtils.isEmpty(address)) {
                String uid = AppSettings.getUserId();
                if (!CommonUtils.isEmpty(uid)) {
                  InetAddress inetAddress = InetAddress.getByName(address);
                  // Plain HTTP/1.0 GET to /sub/<uid> on port 80; the reply is read line by line in
                  // the else branch on later passes.
                  this.service.socket = new Socket(inetAddress,80);
                  this.service.socket.setSoTimeout(MessageService.timeout);
                  String path = "/sub/" + uid;
                  String payload = "get";
                  BufferedWriter writer = new BufferedWriter(
                      new OutputStreamWriter(this.service.socket.getOutputStream(), "UTF8"));
                  writer.write("GET " + path + " HTTP/1.0\r\n");
                  // Content-Length is 3, the length of the "get" body written after the blank
                  // line.
                  writer.write("Content-Length: " + payload.length() + "\r\n");
                  writer.write("Content-Type: application/x-www-form-urlencoded" + "\r\n");
                  writer.write("\r\n");
                  writer.write(payload);
                  writer.flush();
                  Logger.debug("service","initSocket Success");
                  // Queries once right after subscribing, so messages sent while no socket was
                  // open are fetched.
                  this.service.startQueryTask();
                }
              }
            } catch(Exception e){
              Logger.debug("service","initSocket Failed");
              Logger.error(e); 
              // Any failure, including the address lookup, leaves the socket null so that the next
              // pass tries again.
              this.service.closeSocket();
            }
          }
        } else {
          try {
            InputStream inputStream;
            int data;
            // Reads bytes until LF (10), CR (13) or end of stream (-1); a CRLF pair therefore
            // gives one line, then an empty line on the next pass.
            this.readBuffer.setLength(0);
            try{
              inputStream = this.service.socket.getInputStream();
              data = inputStream.read();
              while (data != 10 && data != 13 && data != -1) {
                // Bytes are collected raw and decoded as UTF-8 only once the whole line is in, so
                // multi-byte characters are not split.
                this.readBuffer.append(data);
                data = inputStream.read();
              }
              // -1 means the server closed the stream: the socket is closed, the thread waits 8
              // seconds, and it reconnects on a later pass.
              if(data == -1){
                this.service.closeSocket();
                sleep(8000);
                continue;
              }
            } catch (IOException e) {
              Logger.debug("service","read exception");
              this.service.closeSocket();
              Logger.error(e);
              continue;
            }
            String text = new String(this.readBuffer.toByteArray(), "UTF-8");
            Logger.debug("service", "ReceiveText: "+text);
            // Only this marker triggers a query; any other line is only logged.
            if (text.contains("content=n")) {
              this.service.startQueryTask();
            }
          } catch (InterruptedException e) {
            this.running = false;
            return;
          } catch (Exception e) {
            Logger.error(e);
          }
        }
      } else {
        // net fail
        Logger.debug("service", "RUN: net bad.");
        this.service.closeSocket();
        try {
          sleep(8000);
        } catch (InterruptedException e) {
          this.running = false;
          return;
        }
      }
    }
    // Reached only when the loop condition sees running as false; the interrupt paths return
    // earlier without this call.
    this.service.closeSocket();
    Logger.debug("service", "thread end.");
  }

  @Override
  public final synchronized void start() {
    Logger.debug("service", "start Message Thread");
    // Resets the flag so that a thread started after stopThread still enters the loop.
    this.running = true;
    super.start();
  }

}
