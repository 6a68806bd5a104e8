/*
 * Reacts to the pager landing on a page by updating the activity's page counter and loading that
 * page's large picture into its view.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.client.view.OnPageChangeListener;

import java.util.List;

final class BigImagePageListener implements OnPageChangeListener {

	final BigImageActivity activity;
	final List views;

	BigImagePageListener(BigImageActivity activity, List views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions are zero-based, so page 0 shows as 1.
		activity.countView.setText("" + (position + 1));
		String picAddr = BigImageActivity
				.toBigPicAddr(activity.pictures.get(position).pic_addr);
		// The view list and the picture list are read with the same position.
		View view = (View) views.get(position);
		new BigImageLoader(activity, view).loadImage(picAddr);
	}
}
