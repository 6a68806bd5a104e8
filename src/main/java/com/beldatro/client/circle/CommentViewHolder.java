/*
 * Holds the views of one comment_subject_item row so that CommentSubjectAdapter.getView can reuse
 * them through the row tag without repeated findViewById calls.
 */
package com.beldatro.client.circle;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CommentViewHolder {

    ImageView avatarSelected;
    ImageView contentImage;
    ImageView avatar;
    RelativeLayout layout;
    TextView nameText;
    TextView timeText;
    final CommentSubjectAdapter owner;

    CommentViewHolder(CommentSubjectAdapter adapter) {
        owner = adapter;
    }

}
