/*
 * Copies each date change from the picker into the edit activity's picked year, month and day
 * fields, keeping the month zero-based as the picker reports it.
 */
package com.beldatro.client.usercenter;

import android.widget.DatePicker;

final class BirthdayChangedListener implements DatePicker.OnDateChangedListener {
	final UserInfoEditActivity activity;
	
	BirthdayChangedListener(UserInfoEditActivity activity) {
		this.activity = activity;
	}
	
	public final void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		activity.pickedYear = year;
		activity.pickedMonth = monthOfYear;
		activity.pickedDay = dayOfMonth;
	}
}
