/*
 * Handles taps on a comment row in CircleSubjectActivity's list. A tap while the input field has
 * focus only closes the keyboard and the emotion pager. Any other tap collapses the input panel
 * and opens CircleSubjectReviewActivity with a bundle copied from the CircleComment at the same
 * position in activity.messages. The adapter position is used directly as an index into messages,
 * so the list rows and messages must stay in the same order.
 */
package com.beldatro.client.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.toolkit.Logger;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.content.Context;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.circle.control.CircleSubjectReviewActivity;
import com.beldatro.client.cache.FriendDao;
import com.beldatro.client.utils.LocalDataHelper;

final class CircleCommentItemClickListener implements AdapterView.OnItemClickListener {

	final CircleSubjectActivity activity; 
	
	CircleCommentItemClickListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.debug(new Object[] { "onItemClick" });
		// A tap made while typing is used only to close the keyboard, so it never opens the review
		// page. getCurrentFocus() must return a view here, because its window token is read.
		if (activity.inputEditText.hasFocus()) {
			((InputMethodManager) activity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.emotionPager.setVisibility(View.GONE);
			activity.inputEditText.clearFocus();
		} else {
			// Collapses the extra input panel and resets the expand icon before the review page
			// opens.
			activity.inputLayout.setVisibility(View.GONE);
			activity.expandButton.setImageResource(R.drawable.et_searct_more);
			Bundle bundle = new Bundle();
			bundle.putString("circleId", activity.circleId);
			// A comment without a server id yet falls back to circleTag, which
			// CircleSubjectLoadTask sets to the zone id returned after a post succeeds.
			if (((CircleComment) activity.messages.get(position)).id != null)
				bundle.putString("commentId", ((CircleComment) activity.messages.get(position)).id);
			else
				bundle.putString("commentId", activity.circleTag);

			String userName = ((CircleComment) activity.messages.get(position)).senderId;
			// When the sender is in the current user's friend list, the name passed on is the
			// stored remark, or the nickname if the remark is empty. Every other key is the same
			// as in the else branch.
			if (LocalDataHelper.isExsitFriendItem(userName, AppSettings.getUserId())) {
				String remark = FriendDao.loadRemarks(((CircleComment) activity.messages.get(position)).senderId, AppSettings.getUserId());
				bundle.putString("comment_name", TextUtils.isEmpty(remark) ? ((CircleComment) activity.messages.get(position)).nickname : remark);
				bundle.putString("comment_com", ((CircleComment) activity.messages.get(position)).content);
				bundle.putString("comment_time", ((CircleComment) activity.messages.get(position)).time);
				bundle.putString("comment_avartar", ((CircleComment) activity.messages.get(position)).avatar);
				bundle.putString("comment_image", ((CircleComment) activity.messages.get(position)).imageRes);
				bundle.putString("circleName", activity.circleName);
				bundle.putString("sendUser", ((CircleComment) activity.messages.get(position)).senderId);
				activity.startPage(CircleSubjectReviewActivity.class, bundle);
			} else {
				// Non-friends always appear under their nickname.
				bundle.putString("comment_name", ((CircleComment) activity.messages.get(position)).nickname);
				bundle.putString("comment_com", ((CircleComment) activity.messages.get(position)).content);
				bundle.putString("comment_time", ((CircleComment) activity.messages.get(position)).time);
				bundle.putString("comment_avartar", ((CircleComment) activity.messages.get(position)).avatar);
				bundle.putString("comment_image", ((CircleComment) activity.messages.get(position)).imageRes);
				bundle.putString("circleName", activity.circleName);
				bundle.putString("sendUser", ((CircleComment) activity.messages.get(position)).senderId);
				activity.startPage(CircleSubjectReviewActivity.class, bundle);
			}
		}
	}
	
}
