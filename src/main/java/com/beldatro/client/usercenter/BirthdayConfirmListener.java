/*
 * On the dialog's confirm button, either shows an age warning or writes the picked date into the
 * birthday text as year-month-day. It reads the fields that the change listener keeps up to date.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

final class BirthdayConfirmListener implements DialogInterface.OnClickListener {
	final RegisterNextActivity activity;
	final DatePicker picker;

	BirthdayConfirmListener(RegisterNextActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 年龄需在 12 到 100 岁之间
		if (activity.calendar.get(Calendar.YEAR) - activity.pickedYear < 12
				|| activity.calendar.get(Calendar.YEAR) - activity.pickedYear > 100) {
			// Only whole years are compared, ignoring month and day: a year difference of 11 or
			// 101 is rejected, while 12 to 100 passes.
			activity.showAgeToast();
		} else {
			picker.clearFocus();

			// The four branches zero-pad one-digit months and days; pickedMonth is zero-based, so
			// 8 prints as 09 and 9 as 10, while day 5 prints as 05 and day 10 as 10.
			if (activity.pickedMonth < 9 && activity.pickedDay <= 9) {
				String birthday = activity.pickedYear + "-0"
						+ (activity.pickedMonth + 1) + "-0" + activity.pickedDay;
				activity.birthdayText.setText(birthday);
			} else if (activity.pickedMonth < 9 && activity.pickedDay > 9) {
				String birthday = activity.pickedYear + "-0"
						+ (activity.pickedMonth + 1) + "-" + activity.pickedDay;
				activity.birthdayText.setText(birthday);
			} else if (activity.pickedMonth >= 9 && activity.pickedDay <= 9) {
				String birthday = activity.pickedYear + "-"
						+ (activity.pickedMonth + 1) + "-0" + activity.pickedDay;
				activity.birthdayText.setText(birthday);
			} else {
				String birthday = activity.pickedYear + "-"
						+ (activity.pickedMonth + 1) + "-" + activity.pickedDay;
				activity.birthdayText.setText(birthday);
			}
		}
	}
}
