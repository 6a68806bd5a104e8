package com.beldatro.client.usercenter;

import android.widget.DatePicker;

final class BirthdayChangeListener implements DatePicker.OnDateChangedListener {
	final RegisterNextActivity activity;

	BirthdayChangeListener(RegisterNextActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.pickedYear = year;
		activity.pickedMonth = monthOfYear;
		activity.pickedDay = dayOfMonth;

	}
}
