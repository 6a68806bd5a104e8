/*
 * Opens an ImageViewerDialog on the image of the reply at a fixed list position when the comment
 * picture is tapped.
 */
package com.beldatro.client.circle;

import android.view.View;

import com.beldatro.client.chat.ImageViewerDialog;
import com.beldatro.client.circle.control.CircleSubjectReviewActivity;

final class ImageClickListener implements View.OnClickListener {
    ImageClickListener(CommentSubjectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String imgurl = ((CircleReply) adapter.comments.get(position)).imageRes;
        // This cast requires the adapter's activity to be a CircleSubjectReviewActivity, and any
        // other activity throws ClassCastException here. Tapping outside the dialog closes it.
        CircleSubjectReviewActivity reviewActivity = (CircleSubjectReviewActivity) adapter.activity;
        ImageViewerDialog dialog = new ImageViewerDialog(reviewActivity, imgurl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private final CommentSubjectAdapter adapter;
    private final int position;
}
