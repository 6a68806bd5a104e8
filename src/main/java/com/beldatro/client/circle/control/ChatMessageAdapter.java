/*
 * Binds the chat room's message list to a ListView. getView picks one of three row layouts
 * (outgoing, incoming, gift) from isLocal and msgType. It then fills the time header, unread dot,
 * avatar, voice bubble, image and text, and attaches per-row listeners that hold this adapter and
 * the row position. Those listeners call back into the static helpers here to show the image
 * dialog, to confirm deleting the whole history, and to remove a message's files. The constructor
 * keeps the list it is given rather than a copy, so the activity and the adapter see the same
 * messages.
 */
package com.beldatro.client.circle.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.chat.ImageViewerDialog;
import com.beldatro.client.image.ImageLoader;

import java.util.ArrayList;

public final class ChatMessageAdapter extends BaseAdapter
{

    /**
     * activity gives the listeners access to pendingTask, friendId, messages and showToastMessage;
     * context is used for inflating rows and building dialogs.
     */
    final ChatRoomActivity activity;
    Activity context;
    ArrayList<ChatMessage> messages;

    public ChatMessageAdapter(ChatRoomActivity chatroomactivity, Activity activity1, ArrayList arraylist)
    {
        super();
        messages = null;
        activity = chatroomactivity;
        context = activity1;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if(arraylist == null)
            messages = new ArrayList();
        else
            messages = arraylist;
    }

    //删除消息对应的语音和图片文件
    static void deleteMessageFiles(ChatMessageAdapter adapter, int i)
    {
        // Null or blank voice and image file values are skipped. Own messages pass the stored
        // value as is, while received ones pass the md5 of it.
        if(((ChatMessage)adapter.messages.get(i)).fileName != null && ((ChatMessage)adapter.messages.get(i)).fileName.trim().length() > 0)
            ImageLoader.deleteChatFile(((ChatMessage)adapter.messages.get(i)).isLocal ? ((ChatMessage)adapter.messages.get(i)).fileName : android.toolkit.CommonUtils.md5(((ChatMessage)adapter.messages.get(i)).fileName));
        // resource is treated the same way as fileName, so a message with both a voice file and an
        // image loses both.
        if(((ChatMessage)adapter.messages.get(i)).resource != null && ((ChatMessage)adapter.messages.get(i)).resource.trim().length() > 0)
            ImageLoader.deleteChatFile(((ChatMessage)adapter.messages.get(i)).isLocal ? ((ChatMessage)adapter.messages.get(i)).resource : android.toolkit.CommonUtils.md5(((ChatMessage)adapter.messages.get(i)).resource));
    }

    //显示图片Dialog
    static void showImageDialog(ChatMessageAdapter adapter, String s)
    {
        // The cast needs the context passed to the constructor to be a ChatRoomActivity, or it
        // throws ClassCastException.
        ChatRoomActivity chatroomactivity = (ChatRoomActivity)adapter.context;
        ImageViewerDialog imageviewerdialog = new ImageViewerDialog(chatroomactivity, s);
        // Tapping outside the dialog closes it.
        imageviewerdialog.setCanceledOnTouchOutside(true);
        imageviewerdialog.show();
    }

    //确认删除全部聊天记录
    static void showDeleteDialog(ChatMessageAdapter adapter)
    {
        // Confirming runs DeleteHistoryListener, which removes files, database rows and the list,
        // and cancelling runs DismissDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("\u6E29\u99A8\u63D0\u793A");
        builder.setMessage("\u60A8\u662F\u5426\u786E\u5B9A\u5220\u9664\u4E0E\u8BE5\u670B\u53CB\u7684\u5168\u90E8\u804A\u5929\u8BB0\u5F55\uFF1F");
        builder.setPositiveButton("\u786E\u5B9A", new DeleteHistoryListener(adapter));
        builder.setNegativeButton("\u53D6\u6D88", new DismissDialogListener(adapter));
        builder.create().show();
    }

    public final int getCount()
    {
        return messages.size();
    }

    public final Object getItem(int i)
    {
        return messages.get(i);
    }

    /**
     * The position doubles as the id, so an id follows the row's place in the list, not the
     * message.
     */
    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(final int pos, View view, ViewGroup viewgroup)
    {
        // A recycled view is reused only if its holder matches both direction (isOutgoing against
        // isLocal) and gift type. Otherwise a new row is inflated, because each layout has
        // different children.
        final ChatMessage message = (ChatMessage)messages.get(pos);
        ChatItemHolder chatitemholder;
        //判断类型
        if(view != null && ((ChatItemHolder)view.getTag()).isOutgoing == message.isLocal && ((ChatItemHolder)view.getTag()).isRead == "10".equals(message.msgType))
        {
            chatitemholder = (ChatItemHolder)view.getTag();
        } else
        {
            // Voice files are preloaded only when a row is inflated, not when a view is reused,
            // and only when isHttpUrl accepts the resource.
            chatitemholder = new ChatItemHolder();
            //预先下载语音文件
            if(message.msgType.equals("1") && ((ChatMessage)messages.get(pos)).fileName != null)
            {
                String fileName = ((ChatMessage)messages.get(pos)).fileName;
                if(android.toolkit.CommonUtils.isHttpUrl(fileName))
                    ImageLoader.preload(fileName);
            }
            // Gift rows (msgType "10") set isRead so the reuse check can tell them apart. They
            // count as not outgoing, so contentText is never looked up for them.
            if(message.msgType.equals("10"))
            {
                chatitemholder.isOutgoing = false;
                chatitemholder.isRead = true;
                view = LayoutInflater.from(context).inflate(R.layout.chatting_item_from_gift, null);
            } else
            {
                chatitemholder.isRead = false;
                if(message.isLocal)
                {
                    chatitemholder.isOutgoing = true;
                    view = LayoutInflater.from(context).inflate(R.layout.chatting_item_to, null);
                    chatitemholder.contentText = (TextView)view.findViewById(R.id.chatting_istrue);
                } else
                {
                    chatitemholder.isOutgoing = false;
                    view = LayoutInflater.from(context).inflate(R.layout.chatting_item_from, null);
                }
            }
            // The same ids are looked up in all three layouts; a layout lacking one leaves that
            // holder field null.
            chatitemholder.contentLayout = (LinearLayout)view.findViewById(R.id.chatting_sending_back);
            chatitemholder.bubbleLayout = (LinearLayout)view.findViewById(R.id.chat_linear_time);
            chatitemholder.timeText = (TextView)view.findViewById(R.id.chatting_item_time);
            chatitemholder.statusImage = (ImageView)view.findViewById(R.id.chatting_time_tv);
            chatitemholder.dateText = (TextView)view.findViewById(R.id.chatting_content_itv);
            chatitemholder.sendingImage = (ImageView)view.findViewById(R.id.gameItemImage);
            chatitemholder.playAnimImage = (ImageView)view.findViewById(R.id.gameItemImage_sel);
            chatitemholder.stateImage = (ImageView)view.findViewById(R.id.chatting_state_iv);
            chatitemholder.stateText = (TextView)view.findViewById(R.id.chatting_voice_play_anim_tv);
            chatitemholder.avatarImage = (ImageView)view.findViewById(R.id.chatting_voice_play_anim_im);
            chatitemholder.nameText = (TextView)view.findViewById(R.id.chatting_voice_time);
            // The holder is stored as the tag so a recycled view can skip these lookups and be
            // checked for its layout type.
            view.setTag(chatitemholder);
        }
        
        // The first row always shows a time header: hour and minute for a message from today,
        // month and day otherwise.
        if(pos == 0)
        {
            chatitemholder.bubbleLayout.setVisibility(View.VISIBLE);
            if(CommonUtils.getDateStamp().equals(CommonUtils.toCompactDate(((ChatMessage)messages.get(pos)).submitTime)))
                chatitemholder.timeText.setText(CommonUtils.toHourMinute(((ChatMessage)messages.get(pos)).submitTime));
            else
                chatitemholder.timeText.setText(CommonUtils.toChineseMonthDay(((ChatMessage)messages.get(pos)).submitTime));
        } else
        if(Integer.parseInt(CommonUtils.toMonthDayHourMinute(((ChatMessage)messages.get(pos)).submitTime)) - Integer.parseInt(CommonUtils.toMonthDayHourMinute(((ChatMessage)messages.get(pos - 1)).submitTime)) > 5)
        {
            // Any later row shows a header only when its parsed time number exceeds the previous
            // row's by more than 5. Values 1437 and 1430 differ by 7, so a header shows; 1433 and
            // 1430 differ by 3, so it stays hidden.
            chatitemholder.bubbleLayout.setVisibility(View.VISIBLE);
            if(CommonUtils.getDateStamp().equals(CommonUtils.toCompactDate(((ChatMessage)messages.get(pos)).submitTime)))
                chatitemholder.timeText.setText(CommonUtils.toHourMinute(((ChatMessage)messages.get(pos)).submitTime));
            else
                chatitemholder.timeText.setText(CommonUtils.toChineseMonthDay(((ChatMessage)messages.get(pos)).submitTime));
        } else
        {
            // Hidden explicitly, because a recycled view may still have its header showing.
            chatitemholder.bubbleLayout.setVisibility(View.GONE);
        }
        
       //未读语音标记
        if(((ChatMessage)messages.get(pos)).isMine && message.msgType.equals("1") && !((ChatMessage)messages.get(pos)).isLocal)
            chatitemholder.statusImage.setVisibility(View.VISIBLE);
        else
            chatitemholder.statusImage.setVisibility(View.GONE);

        //头像控制
        String url = ((ChatMessage)messages.get(pos)).avatarAddr;
        // user_icon is passed as the placeholder drawable for the avatar.
        ImageLoader.displayImage(chatitemholder.sendingImage, url, R.drawable.user_icon);
        chatitemholder.sendingImage.setTag(url);
        
        // The isOutgoing checks keep contentText, which is null on incoming and gift rows, from
        // being touched.
        if(((ChatMessage)messages.get(pos)).showNickname)
        {
            if(chatitemholder.isOutgoing)
                chatitemholder.contentText.setVisibility(View.VISIBLE);
        } else
        if(!((ChatMessage)messages.get(pos)).showNickname && chatitemholder.isOutgoing)
            chatitemholder.contentText.setVisibility(View.GONE);
       
        //聊天文字内容控制
        String content = ((ChatMessage)messages.get(pos)).content;
        // Voice rows (msgType "1") show the bubble, the play-animation image and the seconds
        // label, and hide the image and text views.
        if(message.msgType.equals("1"))
        {
            String seconds = ((ChatMessage)messages.get(pos)).extra;
            // extra (the length in seconds) must parse as an int, or this throws
            // NumberFormatException. The width grows 2 dp per unit from a 40 dp base, so 10 gives
            // 60 dp.
            int length = Integer.parseInt(seconds);
            int width = com.beldatro.client.utils.CommonUtils.dpToPx(AppSettings.getAppContext(), 40 + length * 2);
            chatitemholder.stateText.setWidth(width);
            // The label is the seconds value followed by a right double quotation mark, so 10
            // shows as 10 with the mark after it.
            chatitemholder.nameText.setText((new StringBuilder(String.valueOf(seconds))).append("\u201D").toString());
            chatitemholder.stateText.setVisibility(View.VISIBLE);
            chatitemholder.avatarImage.setVisibility(View.VISIBLE);
            chatitemholder.nameText.setVisibility(View.VISIBLE);
            chatitemholder.stateImage.setVisibility(View.GONE);
            chatitemholder.dateText.setVisibility(View.GONE);
        } else
        {
            // Each non-voice row first hides the voice views, because a recycled row may have been
            // a voice row.
            chatitemholder.avatarImage.setVisibility(View.GONE);
            chatitemholder.nameText.setVisibility(View.GONE);
            chatitemholder.stateText.setVisibility(View.GONE);
            // Image rows show the loading drawable first. When isHttpUrl rejects the resource,
            // the bitmap is decoded from the chat file store; otherwise ImageLoader loads it with
            // the same drawable as placeholder.
            if(!TextUtils.isEmpty(((ChatMessage)messages.get(pos)).resource))
            {
                chatitemholder.stateImage.setVisibility(View.VISIBLE);
                chatitemholder.stateImage.setImageResource(R.drawable.chat_laoding);
                String resource = ((ChatMessage)messages.get(pos)).resource;
                if(!android.toolkit.CommonUtils.isHttpUrl(resource))
                {
                    Bitmap bitmap = ImageLoader.decodeBitmap(ImageLoader.getChatFile(resource));
                    chatitemholder.stateImage.setImageBitmap(bitmap);
                } else
                {
                    ImageLoader.displayImage(chatitemholder.stateImage, resource, R.drawable.chat_laoding);
                }
                // An image row hides the text view here, but the content check below shows it
                // again if the message also has text.
                chatitemholder.dateText.setVisibility(View.GONE);
            } else
            {
                chatitemholder.stateImage.setVisibility(View.GONE);
            }
            // The literal string "null" is treated like empty content, so it is never shown as
            // text.
            if(!TextUtils.isEmpty(content) && !"null".equals(content))
            {
                // Gift rows reuse stateText to show extra.
                if("10".equals(((ChatMessage)messages.get(pos)).msgType))
                {
                    chatitemholder.stateText.setText(((ChatMessage)messages.get(pos)).extra);
                    chatitemholder.stateText.setVisibility(View.VISIBLE);
                } else
                {
                    chatitemholder.stateText.setVisibility(View.GONE);
                    chatitemholder.avatarImage.setVisibility(View.GONE);
                    chatitemholder.nameText.setVisibility(View.GONE);
                }
                chatitemholder.dateText.setVisibility(View.VISIBLE);
                //设置添加表情
                CommonUtils.setTextWithEmoji(context, content, chatitemholder.dateText);
            } else
            {
                chatitemholder.dateText.setVisibility(View.GONE);
            }
        }
        //添加语音的Listener
        chatitemholder.stateText.setOnClickListener(new VoicePlayClickListener(this, pos,
            chatitemholder));
        //图片点击事件，显示图片
        chatitemholder.stateImage.setOnClickListener(new ImageClickListener(this, pos));
        //头像的点击事件
        chatitemholder.sendingImage.setOnClickListener(new AvatarClickListener(this, pos));
        //添加长按事件
        chatitemholder.contentLayout.setOnLongClickListener(new MessageLongClickListener(this, pos));
        // New listeners are attached on every bind, replacing those of a recycled view, so each
        // one carries the row's current position.
        chatitemholder.statusImage.setOnLongClickListener(new MessageLongClickListener(this, pos));
        chatitemholder.dateText.setOnLongClickListener(new MessageLongClickListener(this, pos));
        chatitemholder.stateImage.setOnLongClickListener(new MessageLongClickListener(this, pos));
        chatitemholder.stateText.setOnLongClickListener(new MessageLongClickListener(this, pos));
        return view;
    }
}
