/*
 * Switches the input bar between the speak toggle (empty text) and the speak button (non-empty
 * text). It also keeps activity.maxInputLength equal to 140 minus the current length.
 */
package com.beldatro.client.circle.control;

import android.text.Editable;
import android.text.TextWatcher;
import android.toolkit.Logger;
import android.view.View;

final class ChatTextWatcher
  implements TextWatcher
{
  ChatTextWatcher(ChatRoomActivity activity)
  {
    this.activity = activity;
     s = "";
    maxLength = 140;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    // Android calls onTextChanged before afterTextChanged, so this.s already holds the new text
    // here.
    if (this.s.length() == 0) {
      this.activity.speakToggleButton.setVisibility(View.VISIBLE);
      this.activity.speakButton.setVisibility(View.GONE);
    } else {
      this.activity.speakToggleButton.setVisibility(View.GONE);
      this.activity.speakButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    // This saved text is replaced by onTextChanged in the same edit.
    this.s = s;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.s = s;

    // The limit is not enforced here: 150 characters gives -10.
    this.activity.maxInputLength = (this.maxLength - s.length());

    Logger.debug(new Object[] { "NUMBER:" + this.activity.maxInputLength });
  }

  CharSequence s;

  int maxLength;

  final ChatRoomActivity activity;
}
