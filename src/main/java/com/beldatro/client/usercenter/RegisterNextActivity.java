/*
 * Second registration step: it collects nickname, sex and birthday, then forwards them in one
 * bundle to RegisterDoneActivity together with the username and password received from the first
 * step. The birthday is chosen in a DatePicker dialog whose change and confirm listeners are given
 * this activity; the picked date fields and the calendar are package-visible. onCreate must run
 * first, because it creates the calendar and binds every view the click switch uses.
 */
package com.beldatro.client.usercenter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.utils.ActivityStack;
import com.beldatro.client.utils.BaseActivity;

import java.util.Calendar;

public class RegisterNextActivity extends BaseActivity {
	/**
	 * A new builder is created on each birthday click, so each dialog gets a fresh picker.
	 */
	private AlertDialog.Builder dialogBuilder;

	/** 提示年龄的Toast */
	void showAgeToast() {
		showToast(R.string.userinfo_age_toast);
	}

	/** 提示注册信息填写错误的提示框 */
	private void showNotice(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(getResources().getText(R.string.sure), new RegisterNextDismissListener(this));
		builder.show();
	}

	private LinearLayout birthdayLayout;
	TextView birthdayText;
	private ImageButton backButton;
	private EditText nicknameInput;
	private Button sexManButton;
	private Button sexWomanButton;
	private Button nextButton;
	private String username;
	private String password;
	Calendar calendar;
	int pickedYear;
	int pickedMonth;
	int pickedDay;
	/**
	 * The man button sets "1" and the woman button sets "0". The default is never sent, because
	 * Next requires one of the two buttons to be selected.
	 */
	private String sex = "0";

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.rn_birthday_ll:

			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(R.string.userinfo_edit_birth_title);
			DatePicker picker = new DatePicker(this);
			String str_date = birthdayText.getText().toString();
			// Empty text seeds the picker with the current year minus 20, month 5 and day 15.
			// DatePicker months are zero-based, so month 5 is June, which matches the "-06-15"
			// fallback used when Next is pressed.
			if ("".equals(str_date)) {
				pickedYear = calendar.get(Calendar.YEAR) - 20;
				pickedMonth = 5;
				pickedDay = 15;
			} else {
				// The text must be year-month-day with a four-digit year. For "1995-06-15",
				// indexOf("-") is 4 and lastIndexOf("-") is 7, so the month is "06" minus 1 = 5
				// and the day is "15". Any other format makes Integer.valueOf throw
				// NumberFormatException.
				pickedYear = Integer.valueOf(str_date.substring(0, 4));
				pickedMonth = Integer.valueOf(str_date.substring(str_date.indexOf("-") + 1, str_date.lastIndexOf("-"))) - 1;
				pickedDay = Integer.valueOf(str_date.substring(str_date.lastIndexOf("-") + 1));
			}
			picker.init(pickedYear, pickedMonth, pickedDay, new BirthdayChangeListener(this));
			dialogBuilder.setView(picker);
			dialogBuilder.setPositiveButton(R.string.sure, new BirthdayConfirmListener(this, picker));
			dialogBuilder.setNegativeButton(R.string.cancle, new RegisterNextEmptyListener(this));
			dialogBuilder.create().show();

			break;
		case R.id.rn_next:
			// Nickname and a sex selection are required, in that order; the birthday is optional.
			if (nicknameInput.getText().toString().trim().length() == 0) {
				showNotice(getString(R.string.notice_title), "请填写您的真实姓名!");
				nicknameInput.requestFocus();
			} else if (!sexManButton.isSelected() && !sexWomanButton.isSelected()) {
				showNotice(getString(R.string.notice_title), "请设置您的性别 !");
			} else {
				if (birthdayText.getText().toString().length() == 0) {
					// An unset birthday gets the same default as the picker, the current year
					// minus 20 with 06-15, before it is bundled.
					birthdayText.setText((calendar.get(Calendar.YEAR) - 20) +"-06-15");
				}

				Bundle bundle = new Bundle();
				// These keys match what RegisterDoneActivity reads: username and pwd in onCreate,
				// and the rest on submit.
				bundle.putString("username", username);
				bundle.putString("pwd", password);
				bundle.putString("nickname", nicknameInput.getText().toString());
				bundle.putString("sex", sex);
				bundle.putString("birthday", birthdayText.getText().toString());
				startActivityClearTop(RegisterDoneActivity.class, bundle);
			}
			break;

		case R.id.rn_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;

		case R.id.rn_sexman:

			// Both buttons' selection state, background and text colour change together, so
			// exactly one shows as chosen.
			sexManButton.setSelected(true);
			sexWomanButton.setSelected(false);
			sexManButton.setBackgroundResource(R.drawable.but_bg1_man);
			sexManButton.setTextColor(Color.WHITE);
			sexWomanButton.setTextColor(Color.BLACK);
			sexWomanButton.setBackgroundResource(R.drawable.but_bg_woman);
			sex = "1";
			break;
		case R.id.rn_sexwoman:
			sexManButton.setSelected(false);
			sexWomanButton.setSelected(true);
			sexManButton.setTextColor(Color.BLACK);
			sexWomanButton.setTextColor(Color.WHITE);
			sexWomanButton.setBackgroundResource(R.drawable.but_bg1_woman);
			sexManButton.setBackgroundResource(R.drawable.but_bg_man);
			sex = "0";
			break;
		case R.id.rn_nickname:

			nicknameInput.setSelected(true);
			break;
		}

	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.register_next);
		ActivityStack.register(this);
		calendar = Calendar.getInstance();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			username = extras.getString("username");
			password = extras.getString("pwd");
		}
		birthdayLayout = (LinearLayout) findViewById(R.id.rn_birthday_ll);
		birthdayText = (TextView) findViewById(R.id.rn_birthday);
		backButton = (ImageButton) findViewById(R.id.rn_back);
		nicknameInput = (EditText) findViewById(R.id.rn_nickname);
		sexManButton = (Button) findViewById(R.id.rn_sexman);
		sexWomanButton = (Button) findViewById(R.id.rn_sexwoman);
		nextButton = (Button) findViewById(R.id.rn_next);

		birthdayLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sexManButton.setOnClickListener(this);
		sexWomanButton.setOnClickListener(this);
		nicknameInput.setOnClickListener(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the slide-right animation.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
	}

}
