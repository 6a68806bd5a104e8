/*
 * Shows the third kept reply's image for the row at position in an ImageViewerDialog that closes
 * on an outside touch.
 */
package com.beldatro.client.circle;

import android.view.View;

import com.beldatro.client.chat.ImageViewerDialog;

/** Defines full image click listener */
 final class CircleCommentThirdImageClickListener implements View.OnClickListener {
	private final int position;
	private final CircleCommentAdapter adapter;
	CircleCommentThirdImageClickListener(CircleCommentAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public final  void onClick(View v) {
		String imageId = ((CircleReply) ((CircleComment) adapter.items.get(position)).replies.get(2)).imageRes;
		// The adapter's activity has to be a CircleTwoTabActivity, otherwise this cast throws
		// ClassCastException.
		CircleTwoTabActivity act=(CircleTwoTabActivity) adapter.activity;
		ImageViewerDialog imageDialog = new ImageViewerDialog(act, imageId);
		imageDialog.setCanceledOnTouchOutside(true);
		imageDialog.show();
	}
}
