/*
 * Manual login screen: it fills in the saved account and password, checks the typed values in a
 * fixed order and starts a LoginTask whose result decides where the user goes next. The two input
 * fields are visible to the package because LoginTask reads and focuses them when it handles the
 * server's answer. A loading view with a cancel hook stays up until LoginTask dismisses it.
 */
package com.beldatro;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import android.toolkit.task.BackgroundTask;
import com.beldatro.client.usercenter.ResetpswActivity;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

public class LoginActivity extends BaseActivity {
	EditText usernameInput;
	EditText passwordInput;

	private Button loginButton;
	private ImageButton backButton;
	private TextView forgotPasswordView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Slides in from the left, and both back paths use the matching slide-right pair on the
		// way out.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		backButton = (ImageButton) findViewById(R.id.login_back);
		backButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.user_login);
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.userpassword);

		forgotPasswordView = (TextView) findViewById(R.id.forgetpsw);
		forgotPasswordView.setOnClickListener(this);

		loginButton.setOnClickListener(this);

		// LoginTask writes these keys after a successful login, and StartActivity reads them for
		// auto-login.
		final String account = AppSettings.getString("username", "");
		final String pwd = AppSettings.getString("password", "");
		usernameInput.setText(account);
		passwordInput.setText(pwd);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Finishes here and still passes the key on to the base class.
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login_back:
			finish();
			/**
			 * 设置activity切换的动画
			 */
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		case R.id.user_login:

			// Values are trimmed before the checks and before the request.
			final String username = usernameInput.getText().toString().trim();
			final String password = passwordInput.getText().toString().trim();

			// Each check focuses the failing field, shows an alert and breaks out before any
			// request is sent, so the first failure wins.
			if (!CommonUtils.isValidContent(username)) {
				usernameInput.requestFocus();
				showAlert(getString(R.string.notice_title),
						getString(R.string.username_error));
				break;
			}
			if (!CommonUtils.isValidPhoneOrEmail(username)) {
				usernameInput.requestFocus();
				showAlert(getString(R.string.notice_title), "您输入的账号有误，请输入邮箱或手机号。");
				break;
			}
			// The password is checked with isValidNickname.
			if (!CommonUtils.isValidNickname(password)) {
				passwordInput.requestFocus();
				showAlert(getString(R.string.notice_title),
						getString(R.string.pwd_error));
				break;
			}

			final BackgroundTask task = new LoginTask(this, username, password);
			task.execute();
			// Cancelling the loading view calls the task's cancel, which skips a request that has
			// not begun, and onPostExecute still runs afterwards and dismisses the loading view.
			showLoading(new LoginCancelListener(this, task));

			break;
		case R.id.forgetpsw:
			startActivityClearTop(ResetpswActivity.class, null);
			break;
		}
	}
}
