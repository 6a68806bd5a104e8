/*
 * Drives the chat room's input bar. It reacts to clicks on the more, camera, gallery, send,
 * voice-toggle, emoji and text-field views, and to touches on the hold-to-talk button and the text
 * field. It holds no state of its own: every branch reads and changes ChatRoomActivity fields such
 * as panel visibility, icons, the message list, the adapter and the recording flags. Hold-to-talk
 * runs in order: ACTION_DOWN starts recording, ACTION_MOVE tracks the cancel zone, and ACTION_UP
 * cancels or sends. ChatEditRestorer then re-enables the button 200 ms later.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.utils.LocalDataHelper;

final class ChatClickListener implements View.OnClickListener, View.OnTouchListener
{

    /**
     * The chat room whose widgets and fields every branch of this listener works on.
     */
    final ChatRoomActivity activity;

    ChatClickListener(ChatRoomActivity chatroomactivity)
    {
        activity = chatroomactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // A view whose id is not listed here falls through the switch, and nothing happens.
        switch(view.getId())
        {

        //"更多"的按钮点击事件
        case R.id.etSearch_shouqi: 
            // The more-panel toggles, and the expand icon is
            // swapped to match its new state.
            if(activity.inputLayout.getVisibility() == View.VISIBLE)
            {
                activity.inputLayout.setVisibility(View.GONE);
                activity.expandImage.setImageResource(R.drawable.et_searct_more);
            } else
            {
                activity.inputLayout.setVisibility(View.VISIBLE);
                activity.expandImage.setImageResource(R.drawable.et_searct_more_0);
            }
            break;

        //照相界面的按钮点击事件
        case R.id.mode_paizhao_btn:
            android.toolkit.Logger.debug(new Object[] {
                "进入拍照"
            });

            // pendingTask is stopped before the camera opens, and the more-panel is closed with
            // its icon reset, so the bar is already collapsed when the activity comes back.
            activity.pendingTask.stop();
            activity.inputLayout.setVisibility(View.GONE);
            activity.expandImage.setImageResource(R.drawable.et_searct_more);
            activity.takePhoto();
            break;

        //进入浏览本地图片
        case R.id.mode_wenjian_btn: 
            android.toolkit.Logger.debug(new Object[] {
                "进入浏览本地图片"
            });
            // Same stop-and-collapse sequence as the camera branch, after which the gallery picker
            // is opened.
            activity.pendingTask.stop();
            activity.inputLayout.setVisibility(View.GONE);
            activity.expandImage.setImageResource(R.drawable.et_searct_more);
            activity.pickImage();
            break;

        //发送按钮点击事件
        case R.id.etSearch_speak: 
            // Only text that is not blank after trimming is sent, but the message keeps the
            // untrimmed text, so " hi " is sent with its spaces.
            if(activity.chatEdit.getText().toString().trim().length() > 0)
            {
                ChatMessage chatmessage = new ChatMessage();
                chatmessage.content = activity.chatEdit.getText().toString();
                //请求的头像地址
                chatmessage.avatarAddr = AppSettings.getString("userAvatar", null);
                chatmessage.submitTime = CommonUtils.getNowTimestamp();
                chatmessage.senderId = AppSettings.getUserId();
                chatmessage.id = android.toolkit.CommonUtils.md5(CommonUtils.getDateTimeStamp());
                // isLocal true marks the message as the user's own. getView uses this to pick the
                // outgoing layout, and deleteMessageFiles uses it to pass file names unhashed.
                chatmessage.isLocal = true;
                // msgType "3" is neither "1" nor "10", so getView takes the non-voice, non-gift
                // path and shows the content as text.
                chatmessage.msgType = "3";
                activity.messages.add(chatmessage);
                if(activity.chatAdapter != null)
                    activity.chatAdapter = null;
                // A new adapter is built over the same messages list and set on the list view on
                // each send, rather than only notifying the existing one.
                activity.chatAdapter = new ChatMessageAdapter(activity, activity, activity.messages);
                activity.chatListView.setAdapter(activity.chatAdapter);
                //滚动到最后一条
                activity.chatListView.setSelection(-1 + activity.messages.size());
                // Clearing the field puts the voice toggle back in place of the send button and
                // closes the emoji panel, the same state the chat_edit branch sets for an empty
                // field.
                activity.chatEdit.setText("");
                activity.speakButton.setVisibility(View.GONE);
                activity.speakToggleButton.setVisibility(View.VISIBLE);
                activity.emotionScroll.setVisibility(View.GONE);
                activity.emojiImage.setImageResource(R.drawable.et_searct_biaoqing);

                // The message is already in the list and on screen when sendText receives it.
                activity.sendText(chatmessage);
                //表示当前续存本地标识
                activity.useFileCache = false;
                android.toolkit.Logger.debug(new Object[] {
                    "UserID: " + AppSettings.getUserId()
                });
                android.toolkit.Logger.debug(new Object[] {
                    "msls: " + String.valueOf(activity.currentInfo)
                });
                //存在本地数据库中
                if(!activity.useFileCache)
                    LocalDataHelper.saveMessage(activity.currentInfo, AppSettings.getUserId());
                activity.chatAdapter.notifyDataSetChanged();
            } else
            {
                // Blank input is cleared and a toast is shown. The return has the same effect as
                // break here, since nothing follows the switch.
                activity.chatEdit.setText("");
                activity.showToastMessage("\u4E0D\u80FD\u53D1\u9001\u7A7A\u767D\u6D88\u606F");
                return;
            }
            break;

        //此处处理录音事件
        case R.id.etSearch_speak_tu: //录音按钮点击事件
            // The toggle swaps the hold-to-talk button and the text field, and keeps chatEdit's
            // focusability in step: focused and focusable in touch mode when shown, not focusable
            // when hidden.
            if(activity.pressToTalkButton.getVisibility() == View.VISIBLE)
            {
                activity.pressToTalkButton.setVisibility(View.GONE);
                activity.chatEdit.setVisibility(View.VISIBLE);
                activity.speakToggleButton.setImageResource(R.drawable.et_searct_speak);
                activity.chatEdit.requestFocus();
                activity.chatEdit.setFocusableInTouchMode(true);
            } else
            {
                // The keyboard is hidden before the hold-to-talk button replaces the text field.
                InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // This call needs getCurrentFocus() to return a view.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                activity.chatEdit.clearFocus();
                activity.pressToTalkButton.setVisibility(View.VISIBLE);
                activity.chatEdit.setVisibility(View.GONE);
                activity.chatEdit.setFocusableInTouchMode(false);
                activity.speakToggleButton.setImageResource(R.drawable.chatting_input);
            }

            // Whichever way the toggle went, the emoji panel and the more-panel are closed and
            // their icons reset.
            activity.emotionScroll.setVisibility(View.GONE);
            activity.inputLayout.setVisibility(View.GONE);
            activity.emojiImage.setImageResource(R.drawable.et_searct_biaoqing);
            activity.expandImage.setImageResource(R.drawable.et_searct_more);
            android.toolkit.Logger.debug(new Object[] {
                "\u6309\u4E0B \u8BED\u97F3\u5207\u6362"
            });
            break;

        //此处处理表情按钮事件
        case R.id.etSearch_biaoqing: 
            // Opening the emoji panel hides the keyboard, and closing it shows the keyboard for
            // chatEdit again, so the panel and the keyboard alternate.
            if(activity.emotionScroll.getVisibility() == View.GONE)
            {
                activity.emojiImage.setImageResource(R.drawable.chatting_biaoqing_qie);
                activity.emotionScroll.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else
            {
                activity.emojiImage.setImageResource(R.drawable.et_searct_biaoqing);
                activity.emotionScroll.setVisibility(View.GONE);
                ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                        activity.chatEdit, 0);
            }
            // If the hold-to-talk button was showing, the text field is brought back so emoji can
            // go into a visible field; the voice-toggle icon is reset to match.
            if(activity.pressToTalkButton.getVisibility() == View.VISIBLE)
            {
                activity.chatEdit.setVisibility(View.VISIBLE);
                activity.pressToTalkButton.setVisibility(View.GONE);
            }
            activity.expandImage.setImageResource(R.drawable.et_searct_more);
            activity.speakToggleButton.setImageResource(R.drawable.et_searct_speak);
            activity.inputLayout.setVisibility(View.GONE);
            break;

        //此处表示重置文本编辑窗口状态
        case R.id.chat_edit: 
            // Tapping the field closes both panels and resets both icons.
            activity.inputLayout.setVisibility(View.GONE);
            activity.emotionScroll.setVisibility(View.GONE);
            activity.emojiImage.setImageResource(R.drawable.et_searct_biaoqing);
            activity.expandImage.setImageResource(R.drawable.et_searct_more);
            // The send button shows only when the field holds non-blank text; for example "   "
            // trims to length 0, so the voice toggle shows instead.
            if(activity.chatEdit.getText().toString().trim().length() == 0)
            {
                activity.speakToggleButton.setVisibility(View.VISIBLE);
                activity.speakButton.setVisibility(View.GONE);
            } else
            {
                activity.speakToggleButton.setVisibility(View.GONE);
                activity.speakButton.setVisibility(View.VISIBLE);
            }

            activity.chatEdit.requestFocus();
            activity.chatEdit.setFocusableInTouchMode(true);
            break;
        }
    }

    /**
     * Always returns false, so the touch is not consumed and the view still gets its normal
     * handling, including the click that reaches onClick.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(view.getId())
        {

        //处理按住说话事件
        case R.id.chat_edit_anzhu:
            switch(motionevent.getAction())
            {
            case MotionEvent.ACTION_UP:
                // The button is disabled at once on release, which blocks a new press until
                // ChatEditRestorer re-enables it 200 ms later.
                activity.pressToTalkButton.setClickable(false);
                activity.pressToTalkButton.setEnabled(false);
                activity.recordState = 0;
                // Raw screen coordinates are used, so touchRect is compared in whole-screen
                // coordinates, not relative to the button.
                int i = (int)motionevent.getRawX();
                int j = (int)motionevent.getRawY();
                // Release inside touchRect (the "松开取消" zone) cancels the recording; release anywhere
                // else finishes and sends it.
                if(activity.touchRect.contains(i, j))
                    activity.cancelRecording();
                else
                {
                    android.toolkit.Logger.debug(new Object[] {
                        "Action Up."
                    });
                    activity.finishRecordAndSend();
                }
                // The screen is kept on only from ACTION_DOWN to ACTION_UP.
                ChatRoomActivity.setKeepScreenOn(activity.getApplicationContext(), false);
                android.toolkit.HandlerHub.getHandler().postDelayed(new ChatEditRestorer(this), 200L);
                break;
            case MotionEvent.ACTION_DOWN:
                // pendingTask is stopped before a new recording starts.
                activity.pendingTask.stop();
                activity.startRecording();
                ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ChatRoomActivity.setKeepScreenOn(activity.getApplicationContext(), true);
                break;
            case MotionEvent.ACTION_MOVE: //此处表示滑动事件
                int k = (int)motionevent.getRawX();
                int l = (int)motionevent.getRawY();
                // While the finger is inside touchRect, the cancel image and text are shown and
                // cancelOnRelease is set. Moving back out changes the text and clears the flag.
                if(activity.touchRect.contains(k, l))
                {
                    activity.recordImage.setBackgroundResource(R.drawable.voice_del);
                    activity.recordText.setText("\u677E\u5F00\u53D6\u6D88");
                    activity.cancelOnRelease = true;
                    android.toolkit.Logger.debug(new Object[] {
                        "XY:" + k + ":" + l
                    });
                } else
                {
                    activity.recordText.setText("\u62D6\u52A8\u81F3\u6B64\u53D6\u6D88");
                    activity.cancelOnRelease = false;
                }
                break;
            default:
                break;
            }
            break;

        case R.id.chat_edit:
            switch(motionevent.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                // A touch down on the text field closes both panels before the click arrives.
                activity.inputLayout.setVisibility(View.GONE);
                activity.emotionScroll.setVisibility(View.GONE);
                activity.emojiImage.setImageResource(R.drawable.et_searct_biaoqing);
                activity.expandImage.setImageResource(R.drawable.et_searct_more);
                break;
            }
            break;
        }
        return false;
    }
}
