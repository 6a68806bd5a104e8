/*
 * Feeds a list of CircleReply comments into rows built from comment_subject_item. getView inflates
 * a row once and caches its views in a CommentViewHolder stored as the row tag. On every call it
 * then refills the name, text, time, avatar and optional picture from the reply at that position.
 * Each refill also attaches new ImageClickListener, TouchHighlightListener and
 * ProfileClickListener instances that carry this adapter and the position, and those listeners
 * read the reply through the adapter's comments field.
 */
package com.beldatro.client.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.cache.FriendDao;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.EmotionParser;
import com.beldatro.client.utils.LocalDataHelper;

import java.io.File;
import java.util.ArrayList;

public final class CommentSubjectAdapter extends BaseAdapter {

    public Activity activity;
    private LayoutInflater inflater;

    /**
     * This list is untyped and each entry is cast to CircleReply when read. Any other element type
     * fails with ClassCastException in getView and in the click listeners.
     */
    ArrayList comments = null;

    public CommentSubjectAdapter(Activity activity, ArrayList comments) {
        this.activity = activity;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (comments == null) {
            this.comments = new ArrayList();
        } else {
            this.comments = comments;
        }
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the reply if the
        // list changes.
        return position;
    }

    /**
     * Wraps the text in a builder and lets EmotionParser add its spans onto that same builder.
     * getView does not use it and calls CommonUtils.setTextWithEmoji instead.
     */
    public final SpannableStringBuilder buildSpannable(String text) {

        SpannableStringBuilder stBuilder = new SpannableStringBuilder(text);

        EmotionParser.getInstance().parseEmotionsInto(activity, text, stBuilder);

        return stBuilder;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;

        // Only a fresh row is inflated and searched with findViewById. A recycled row reuses the
        // holder stored in its tag, so every view below must be reset on each call, or values from
        // another position would show.
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = inflater.inflate(R.layout.comment_subject_item, null);

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.csi_layout);
            holder.timeText = (TextView) convertView.findViewById(R.id.circle_comment_subject_time);
            holder.nameText = (TextView) convertView.findViewById(R.id.circle_comment_subject_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.circle_comment_subject_head);
            holder.avatarSelected = (ImageView) convertView.findViewById(R.id.circle_comment_subject_head_sel);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.circle_comment_subject_image);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The first row gets circle_comment_top and every other row gets circle_comment_bottom.
        // With three replies, positions 0, 1 and 2 get top, bottom and bottom.
        if (position == 0) {
            holder.layout.setBackgroundResource(R.drawable.circle_comment_top);
        } else {
            holder.layout.setBackgroundResource(R.drawable.circle_comment_bottom);
        }

        String fname;
        // When the sender is stored as a friend of the current user, a non-empty remark from
        // FriendDao replaces the nickname; otherwise the nickname is used. Either way " : " and
        // the trimmed content follow, so nickname Ann with content " hi " gives "Ann : hi".
        if (LocalDataHelper.isExsitFriendItem(((CircleReply) comments.get(position)).senderId,
                AppSettings.getUserId())) {
            String ffname = FriendDao.loadRemarks(((CircleReply) comments.get(position)).senderId, AppSettings.getUserId());
            fname = !TextUtils.isEmpty(ffname) ? ffname + " : " : ((CircleReply) comments.get(position)).nickname + " : ";

            String content = fname + ((CircleReply) comments.get(position)).content.trim();

            CommonUtils.setTextWithEmoji(activity,
                    content,
                    holder.nameText);
        } else {
            fname = ((CircleReply) comments.get(position)).nickname + " : ";
            String content = fname + ((CircleReply) comments.get(position)).content.trim();

            CommonUtils.setTextWithEmoji(activity,
                    content,
                    holder.nameText);
        }

        holder.timeText.setText(((CircleReply) comments.get(position)).time);

        ImageLoader.displayImage(holder.avatar, ((CircleReply) comments.get(position)).avatar);

        // A reply with an image shows contentImage. A local image is decoded from the chat file on
        // this thread, while a remote one goes through ImageLoader. Without an image the view is
        // GONE, so a recycled row drops the previous picture.
        if (!TextUtils.isEmpty(((CircleReply) comments.get(position)).imageRes)) {

            String largeUrl = ((CircleReply) comments.get(position)).imageRes;
            if (((CircleReply) comments.get(position)).isLocal) {
                final File file = ImageLoader.getChatFile(largeUrl);
                holder.contentImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                ImageLoader.displayImage(holder.contentImage, largeUrl);
            }
            holder.contentImage.setVisibility(View.VISIBLE);
        } else {
            holder.contentImage.setVisibility(View.GONE);
        }

        // Listeners are set on every call, even when the image is hidden, so a recycled row always
        // acts on its current position.
        holder.contentImage.setOnClickListener(new ImageClickListener(this, position));
        holder.avatarSelected.setOnTouchListener(new TouchHighlightListener(this, holder));
        holder.avatarSelected.setOnClickListener(new ProfileClickListener(this, position));

        return convertView;
    }

}
