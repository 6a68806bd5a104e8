/*
 * Checks and formats the date confirmed in the birthday dialog. An out-of-range age shows a toast
 * and leaves the old text in place. Otherwise the picked date goes into the birthday field as
 * zero-padded year-month-day text. The age test compares years only, so a date picked 11 years
 * before the calendar's year is refused and one 12 years before is accepted.
 */
package com.beldatro.client.usercenter;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

final class BirthdaySetListener implements DialogInterface.OnClickListener {

    final DatePicker picker;

    final UserInfoEditActivity activity;

    BirthdaySetListener(UserInfoEditActivity activity, DatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // the age must be between 12 and 100 years
        if (activity.calendar.get(Calendar.YEAR) - activity.pickedYear < 12 || activity.calendar.get(
                Calendar.YEAR) - activity.pickedYear > 100) {
            UserInfoEditActivity.showAgeToast(activity);
            return;
        }
        picker.clearFocus();
        // pickedMonth is zero-based, so values below 9 are months 1 to 9 and need a leading zero;
        // for example index 2 and day 5 give "-03-05" after the year.
        if (activity.pickedMonth < 9 && activity.pickedDay <= 9) {
            activity.birthdayView.setText(
                    activity.pickedYear + "-0" + (activity.pickedMonth + 1) + "-0" + activity.pickedDay);
            return;
        }
        if (activity.pickedMonth < 9 && activity.pickedDay > 9) {
            activity.birthdayView.setText(
                    activity.pickedYear + "-0" + (activity.pickedMonth + 1) + "-" + activity.pickedDay);
            return;
        }
        if (activity.pickedMonth >= 9 && activity.pickedDay <= 9) {
            activity.birthdayView.setText(
                    activity.pickedYear + "-" + (activity.pickedMonth + 1) + "-0" + activity.pickedDay);
            return;
        }
        // Here both parts already have two digits, e.g. index 10 and day 21 give "-11-21".
        activity.birthdayView.setText(
                activity.pickedYear + "-" + (activity.pickedMonth + 1) + "-" + activity.pickedDay);
    }
}
