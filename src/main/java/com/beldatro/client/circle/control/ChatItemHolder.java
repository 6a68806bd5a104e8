package com.beldatro.client.circle.control;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Class which holds references to all the relevant subviews so findViewById
 * needs to be called only once.
 */
final class ChatItemHolder {
  /**
   * Fields are package-private so the adapter in this package can set them directly; none are set
   * here.
   */
  TextView timeText;
  TextView dateText;
  TextView stateText;
  TextView contentText;
  ImageView playAnimImage;
  TextView nameText;
  ImageView avatarImage;
  boolean isOutgoing;
  ImageView sendingImage;
  ImageView statusImage;
  LinearLayout contentLayout;
  boolean isRead;
  ImageView stateImage;
  LinearLayout bubbleLayout;

  ChatItemHolder() {
  }
}
