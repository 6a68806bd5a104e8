/*
 * Watches touches on the main screen without acting on them. Every action falls through to return
 * false, so the view handles the event normally.
 */
package com.beldatro.client.circle.control;

import android.view.MotionEvent;
import android.view.View;

/**
 * 简述：主界面触摸监听，不消费事件
 * 
 */
final class MainTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	MainTouchListener(MainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		}
		// false means the event is not consumed and the view's own handling proceeds.
		return false;
	}
}
