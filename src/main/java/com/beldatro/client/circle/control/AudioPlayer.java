/*
 * Plays one voice clip at a time for ChatRoomActivity and animates the ImageView that started it.
 * play stops any current clip and reuses a single lazily created MediaPlayer. It then swaps the
 * view's background to an AnimationDrawable. stop reverses this and sets the activity's
 * lastPosition to -1, and the completion listener calls stop when a clip ends. release also frees
 * the player, so a later play builds a new one.
 */
package com.beldatro.client.circle.control;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.toolkit.Logger;
import android.widget.ImageView;

final class AudioPlayer {

  final ChatRoomActivity activity;
  private ImageView imageView;
  private AnimationDrawable animation;
  private MediaPlayer player;
  /**
   * Background resource restored on the view when playback stops.
   */
  private int resId;
  MediaPlayer.OnCompletionListener completionListener;

  AudioPlayer(ChatRoomActivity chatRoomActivity) {
    activity = chatRoomActivity;
    imageView = null;
    animation = null;
    player = null;
    resId = 0;
    this.completionListener = new AudioCompletionListener(this);
  }

  public final void stop() {
    activity.lastPosition = -1;
    if (imageView != null) {
      if (player.isPlaying()) {
        player.stop();
      }
      animation = (AnimationDrawable) imageView.getBackground();
      animation.stop();
      animation = null;
      imageView.setBackgroundResource(resId);
      imageView = null;
    }
  }

  public final void play(ImageView iv, int playResId, int stopResId, String filePath) {
    // The loop runs at most once because stop always clears imageView. Tapping the same view stops
    // it and returns, which toggles playback; a different view is stopped and the new one starts.
    while (imageView != null) {
      if (imageView == iv) {
        stop(); // 单击同一个停止播放声音
        return;
      } else {
        stop(); // 如果在播放则停止
      }
    }
    resId = stopResId;
    imageView = iv; // 当前的另一个播放对像
    // 初始化播放对象
    if (player == null) {
      player = new MediaPlayer();
      player.setOnCompletionListener(completionListener);
    }
    try {
      player.reset();
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setDataSource(filePath);
      player.prepare();
      player.start();
    } catch (Exception e) {
      Logger.error(e);
      // On any setup failure imageView is cleared, so a later stop skips the animation code and
      // the view keeps its old background.
      imageView = null;
      return;
    }
    // 设置并启动动画
    iv.setBackgroundResource(playResId);
    // The cast needs playResId to be an animation drawable.
    animation = (AnimationDrawable) imageView.getBackground();
    animation.start();
  }

  public final void release() {
    stop();
    if (player != null) {
      player.reset();
      player.release();
      player = null;
    }
  }

}
