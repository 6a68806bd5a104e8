package com.beldatro.client.circle.control;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.content.Context;

import com.beldatro.R;

final class ChatItemClickListener
  implements AdapterView.OnItemClickListener
{
  ChatItemClickListener(ChatRoomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Tapping any item hides the keyboard only when some view has focus. The tap also closes both
    // panels and clears the edit focus.
    InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    View focus = this.activity.getCurrentFocus();
    if (focus != null) {
      imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    this.activity.emotionScroll.setVisibility(View.GONE);
    this.activity.inputLayout.setVisibility(View.GONE);

    this.activity.chatEdit.clearFocus();

    this.activity.expandImage.setImageResource(R.drawable.et_searct_more);
    this.activity.emojiImage.setImageResource(R.drawable.et_searct_biaoqing);
  }

  final ChatRoomActivity activity;
}
