/*
 * When the MediaPlayer finishes a clip, calls AudioPlayer.stop, which ends the animation and
 * restores the icon.
 */
package com.beldatro.client.circle.control;

import android.media.MediaPlayer;

final class AudioCompletionListener implements
    android.media.MediaPlayer.OnCompletionListener {
  final AudioPlayer audioPlayer;

  AudioCompletionListener(AudioPlayer player) {
    audioPlayer = player;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    audioPlayer.stop();
  }
}
