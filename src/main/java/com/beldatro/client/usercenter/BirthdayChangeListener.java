/*
 * Copies each date change from the picker into the activity's picked year, month and day fields,
 * which the confirm listener later reads.
 */
package com.beldatro.client.usercenter;

import android.widget.DatePicker;

final class BirthdayChangeListener implements DatePicker.OnDateChangedListener {
	final RegisterNextActivity activity;

	BirthdayChangeListener(RegisterNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.pickedYear = year;
		// monthOfYear is zero-based as DatePicker reports it, so January arrives as 0.
		activity.pickedMonth = monthOfYear;
		activity.pickedDay = dayOfMonth;

	}
}
