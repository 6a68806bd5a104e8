/*
 * Changes the user's password after local checks on submit. The old password must equal the stored
 * "password" setting. The new one must have no multi-byte characters, be at least 6 characters
 * long and match the confirmation. Checks run in that order, and the first failure focuses its
 * field, shows a notice and stops. When all pass, a ChangePasswordRequest runs in ResetPwdTask
 * while a loading view tied to that task is shown.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.ChangePasswordRequest;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

public class ResetPwdActivity extends BaseActivity {

	private Button submitButton;
	private ImageButton backButton;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;

	EditText confirmPwdEdit;

	/**
	 * Same dialog as showNotice except that its button uses NoticeClickListener2 rather than
	 * NoticeClickListener.
	 */
	void showResult(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(getResources().getText(R.string.sure),
				new NoticeClickListener2(this));
		builder.show();
	}

	final void showNotice(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(getResources().getText(R.string.sure),
				new NoticeClickListener(this));
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rp_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		case R.id.rp_submit:

			String oldPwd = AppSettings.getString("password", "");
			// The old password is checked against the locally stored value, not against the
			// server.
			if (!oldPwd.equals(oldPwdEdit.getText().toString())) {
				oldPwdEdit.requestFocus();
				showNotice(getString(R.string.notice_title), "原始密码不正确");
				break;
			}

			// This runs before the length check, so "密码abcd" reports the Chinese-character error,
			// not the length one.
			if (CommonUtils.getInstance().containsMultiByte(
					newPwdEdit.getText().toString())) {
				newPwdEdit.requestFocus();
				showNotice(getString(R.string.notice_title), "密码中不能包含中文");
				break;
			}
			// Length counts characters, so "abc12" (5) is rejected and "abc123" passes.
			if (newPwdEdit.getText().length() < 6) {
				newPwdEdit.requestFocus();
				showNotice(getString(R.string.notice_title), "请输入6位或以上密码");
				break;
			}
			if (!newPwdEdit.getText().toString()
					.equals(confirmPwdEdit.getText().toString())) {
				confirmPwdEdit.requestFocus();
				showNotice(getString(R.string.notice_title), "两次输入密码不一致");
				break;
			}

			ChangePasswordRequest request = new ChangePasswordRequest();
			request.oldPassword = oldPwdEdit.getText().toString();
			// Reading the confirmation field is equivalent here, because the check above proved it
			// equal to the new-password field.
			request.newPassword = confirmPwdEdit.getText().toString();

			android.toolkit.task.BackgroundTask task = new ResetPwdTask(this, request);
			task.execute();
			// The task is started first and then passed to ResetPwdCallback together with the
			// loading view.
			showLoading(new ResetPwdCallback(this, task));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resetpwd);
		// Slide-left on entry mirrors the slide-right used when the back button finishes the
		// screen.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

		backButton = (ImageButton) findViewById(R.id.rp_back);
		oldPwdEdit = (EditText) findViewById(R.id.rp_oldpwd);
		newPwdEdit = (EditText) findViewById(R.id.rp_newpwd);
		confirmPwdEdit = (EditText) findViewById(R.id.rp_confirmpwd);
		submitButton = (Button) findViewById(R.id.rp_submit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

}
