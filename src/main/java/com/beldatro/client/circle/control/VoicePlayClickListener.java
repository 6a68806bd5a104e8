package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.chat.ChatMessage;
import com.beldatro.client.image.ImageLoader;

import java.io.File;

/**
 * Plays a voice message on tap and marks it heard.
 */
final class VoicePlayClickListener
    implements View.OnClickListener
{
    final ChatMessageAdapter adapter;
    final int position;
    final ChatItemHolder holder;

    VoicePlayClickListener(ChatMessageAdapter chatadapter, int i, ChatItemHolder chatitemholder)
    {
        adapter = chatadapter;
        position = i;
        holder = chatitemholder;
    }

    public final void onClick(View view)
    {
        // Messages without a voice file ignore the tap.
        if(((ChatMessage)adapter.messages.get(position)).fileName != null)
        {
            String fileName = ((ChatMessage)adapter.messages.get(position)).fileName;
            String path;
            // When isHttpUrl rejects the file name, it is read from the chat file store;
            // otherwise it must already be cached.
            if(!android.toolkit.CommonUtils.isHttpUrl(fileName))
            {
                path = ImageLoader.getChatFile(fileName).getAbsolutePath();
            } else
            {
                File file = ImageLoader.findCachedFile(fileName);
                // An uncached file is not played. With a network connection a download starts and
                // the user is asked to retry; without one only an error is shown. Either way this
                // tap ends here.
                if(file == null)
                {
                	//网络连接正常的操作，加载音频
                    if(AppSettings.isNetworkConnected())
                    {
                        ImageLoader.preload(fileName);
                        adapter.activity.showToastMessage("\u6B63\u5728\u4E0B\u8F7D\uff0C\u7A0D\u540E\u91CD\u8BD5");
                        return;
                    } else
                    {
                        adapter.activity.showToastMessage("\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38,\u8BF7\u68C0\u67E5\u7F51\u7EDC!");
                        return;
                    }
                }
                path = file.getAbsolutePath();
            }
            // The unread flag is cleared in memory and in the chat table. The row is matched by
            // id and the current user id, and the value written is the string "false".
            if(((ChatMessage)adapter.messages.get(position)).isMine && path != null)
            {
                holder.statusImage.setVisibility(View.GONE);
                ((ChatMessage)adapter.messages.get(position)).isMine = false;
                Boolean unread = Boolean.valueOf(false);
                String messageId = ((ChatMessage)adapter.messages.get(position)).id;
                String userId = AppSettings.getUserId();
                //更新数据
                LocationDbHelper.getInstance().execSql("UPDATE chat SET isVoiceUnread=? WHERE id=? and user_id=?", new Object[] {
                    String.valueOf(unread), messageId, userId
                });
            }
            // lastPosition is set before playback starts.
            adapter.activity.lastPosition = position;
            // Own and received messages use different animation and idle drawables on avatarImage.
            if(((ChatMessage)adapter.messages.get(position)).isLocal)
                adapter.activity.pendingTask.play(holder.avatarImage, R.anim.voice_to_icon_anim, R.drawable.voice_to1, path);
            else
                adapter.activity.pendingTask.play(holder.avatarImage, R.anim.voice_from_icon_anim, R.drawable.voice_from1, path);
        }
    }
}
