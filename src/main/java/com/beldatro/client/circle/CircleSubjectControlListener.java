/*
 * Handles clicks and touches on a CircleSubjectActivity's compose bar: sending a topic, toggling
 * the attachment panel, the emoticon pager and the shortcut bar, and starting photo capture or
 * album picking. It works only by reading and writing the activity's views and fields. The
 * attachment panel and the emoticon pager are never left open together: opening one closes the
 * other and resets its icon. Sending or expanding needs membership; while inCircleFlag is "0" a
 * join dialog shows instead.
 */
package com.beldatro.client.circle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldatro.R;

/** Defines control click / touch listener */
final class CircleSubjectControlListener implements View.OnClickListener, View.OnTouchListener {
	final CircleSubjectActivity activity;

	CircleSubjectControlListener(CircleSubjectActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.circle_send: {
				String msgslen = activity.inputEditText.getText().toString().trim();
				// Blank or whitespace-only input only shows a toast; the membership check comes
				// after it, so a non-member sees the join prompt only for non-empty text.
				if(msgslen.length()<=0){
					activity.showToast("发布主题内容不能为空");
				}else{
					if (activity.inCircleFlag.equals("0")) {
						// initialPage is 1 when the join prompt comes from sending and 2 when it
						// comes from the expand button.
						activity.initialPage=1;
						activity.showJoinDialog("您需要加入该圈子,才能发布主题!");
					} else {
						activity.sendMessage();
					}
				}
				break;
			}
			case R.id.circle_shouqi: {
				if (activity.inCircleFlag.equals("0")) {
					activity.initialPage = 2;
					activity.showJoinDialog("您需要加入该圈子,才能发布主题!");
				} else {
					// The attachment panel toggles and its icon follows it; the emoticon pager is
					// closed either way.
					if (activity.inputLayout.getVisibility() == View.VISIBLE) {
						activity.inputLayout.setVisibility(View.GONE);
						activity.expandButton.setImageResource(R.drawable.et_searct_more);
					} else {
						activity.inputLayout.setVisibility(View.VISIBLE);
						activity.expandButton.setImageResource(R.drawable.et_searct_more_0);
					}
					activity.emoticonButton.setImageResource(R.drawable.et_searct_biaoqing);
					activity.emotionPager.setVisibility(View.GONE);
				}
				break;
			}
			case R.id.circle_edit: {
				activity.emoticonButton.setImageResource(R.drawable.et_searct_biaoqing);
				activity.emotionPager.setVisibility(View.GONE);
				activity.inputLayout.setVisibility(View.GONE);
				activity.expandButton.setImageResource(R.drawable.et_searct_more);
				break;
			}
			// The attachment panel is closed before the camera or album flow starts.
			case R.id.mode_paizhao_btn: { 
				activity.inputLayout.setVisibility(View.GONE);
				activity.expandButton.setImageResource(R.drawable.et_searct_more);
				activity.takePhoto();
				break;
			}
			case R.id.mode_wenjian_btn: { 
				activity.inputLayout.setVisibility(View.GONE);
				activity.expandButton.setImageResource(R.drawable.et_searct_more);
				activity.pickFromAlbum();
				break;
			}
			case R.id.circle_shor_edit:{				
				activity.bottomLayout.setVisibility(View.GONE);
				break;
			}
			case R.id.circle_shortcut_more:{			
				// The more button toggles bottomLayout, while circle_shor_edit only ever hides it.
				if (activity.bottomLayout.getVisibility() != View.VISIBLE) {
					activity.bottomLayout.setVisibility(View.VISIBLE);
				} else {
					activity.bottomLayout.setVisibility(View.GONE);
				}
				break;
			}
			case R.id.circle_biaoqing: {	
				// Showing the pager hides the soft keyboard and hiding it shows the keyboard again
				// on inputEditText, so the two swap places; the attachment panel closes in both
				// cases.
				if (activity.emotionPager.getVisibility() == View.GONE) {
					activity.emoticonButton.setImageResource(R.drawable.chatting_biaoqing_qie);
					activity.emotionPager.setVisibility(View.VISIBLE);
					InputMethodManager inputManager = (InputMethodManager) activity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	
				} else {
					activity.emoticonButton.setImageResource(R.drawable.et_searct_biaoqing);
					activity.emotionPager.setVisibility(View.GONE);
					InputMethodManager inputManager = (InputMethodManager) activity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputManager.showSoftInput(activity.inputEditText, 0);		
				}
				activity.inputLayout.setVisibility(View.GONE);
				activity.expandButton.setImageResource(R.drawable.et_searct_more);
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (v.getId()) {
		case R.id.circle_edit: {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				activity.emotionPager.setVisibility(View.GONE);
				activity.emoticonButton.setImageResource(R.drawable.et_searct_biaoqing);
				activity.inputLayout.setVisibility(View.GONE);
				activity.expandButton.setImageResource(R.drawable.et_searct_more);
				break;
			}
			default: {
				break;
			}
			}
			break;
		}
		default: {
			break;
		}
		}
		// Returning false leaves the touch unconsumed, so the edit field still handles it normally
		// after ACTION_DOWN has closed the panels.
		return false;
	}
}
