/*
 * On any focus change, whether gained or lost, hides the emotion and input panels and resets the
 * emoji and expand icons to their closed drawables; hasFocus is not read.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.R;

final class ChatFocusListener
  implements View.OnFocusChangeListener
{
  ChatFocusListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    this.activity.emotionScroll.setVisibility(View.GONE);
    this.activity.inputLayout.setVisibility(View.GONE);

    this.activity.emojiImage.setImageResource(R.drawable.et_searct_biaoqing);
    this.activity.expandImage.setImageResource(R.drawable.et_searct_more);
  }

  final ChatRoomActivity activity;
}
