/*
 * Grid adapter that shows each list element, an Integer drawable resource id, as an ImageView
 * created from the emotionView's context and reused when the grid passes an old view back.
 */
package com.beldatro.client.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldatro.R;

import java.util.List;

/**
 * @Description: Adapter for emotion gird
 */
final class EmotionGridAdapter extends BaseAdapter {
	final EmotionView emotionView;
	final EmotionView ownerView;

	List items;

	public EmotionGridAdapter(EmotionView view,
							  EmotionView ownerView, List list) {
		super();
			this.emotionView = view;
			this.ownerView = ownerView;
			this.items = list;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int i) {
		return this.items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int index, View view, ViewGroup parent) {
		ImageView imageView;

		if (view == null) {
			imageView = new ImageView(this.emotionView.getContext());
			// The background is set only when a view is created; recycled views keep the one they
			// already have.
			imageView.setBackgroundResource(R.drawable.detail_pic_bg);
		} else
			imageView = (ImageView) view;

		imageView.setImageResource(((Integer) getItem(index)).intValue());
		int value = this.emotionView.getResources().getDimensionPixelSize(
				R.dimen.emotion_item_view_height);
		// Vertical padding comes from the emotion_item_view_height dimension and horizontal
		// padding is a fixed 10 pixels, applied again on every bind.
		imageView.setPadding(10, value, 10, value);

		return imageView;
	}
}
