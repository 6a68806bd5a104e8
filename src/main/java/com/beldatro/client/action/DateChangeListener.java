/*
 * Copies each date the picker reports into ActCreateActivity's year, month and day fields. month
 * keeps DatePicker's zero-based value, so January is 0.
 */
package com.beldatro.client.action;

import android.widget.DatePicker;

/*
 * 创建活动日期选择监听
 */
final class DateChangeListener implements DatePicker.OnDateChangedListener {

	final ActCreateActivity activity;

	DateChangeListener(ActCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateChanged(DatePicker view, int year, 
            int monthOfYear, int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
	}

}
