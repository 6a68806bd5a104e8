/*
 * Copies each time the picker reports into ActCreateActivity's hour and minute fields, with
 * hourOfDay in 24-hour form from 0 to 23.
 */
package com.beldatro.client.action;

import android.widget.TimePicker;

/*
 * 创建活动时间选择监听
 */
final class TimeChangeListener implements TimePicker.OnTimeChangedListener {

	final ActCreateActivity activity;

	TimeChangeListener(ActCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeChanged(TimePicker view, 
            int hourOfDay, int minute) {
		activity.hour = hourOfDay;
		activity.minute= minute;
	}

}
