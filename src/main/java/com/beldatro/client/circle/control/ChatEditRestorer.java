/*
 * Posted 200 ms after a hold-to-talk release, it makes the press-to-talk button clickable and
 * enabled again after the ACTION_UP handler turned both off.
 */
package com.beldatro.client.circle.control;

final class ChatEditRestorer
    implements Runnable
{

    final ChatClickListener listener;

    ChatEditRestorer(ChatClickListener chatclicklistener)
    {
        listener = chatclicklistener;
    }

    public final void run()
    {
        android.toolkit.Logger.debug(new Object[] {
            "\u8FDB\u5165\u4E86 \u3002\u3002\u3002"
        });
        listener.activity.pressToTalkButton.setClickable(true);
        listener.activity.pressToTalkButton.setEnabled(true);
    }
}
