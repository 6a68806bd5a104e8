/*
 * Click handler for ChatMessageAdapter dialogs that only dismisses the dialog; the stored adapter
 * reference is not read here.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

  final ChatMessageAdapter adapter;

  DismissDialogListener(ChatMessageAdapter messageAdapter) {
    adapter = messageAdapter;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
