/*
 * First registration step: it collects an account name and password and checks them locally. Only
 * input that passes every check triggers a background query asking the server whether the name
 * exists. onCreate must run before any click, because it binds the views that onClick reads and
 * sends clicks from all three controls to that one switch. The trimmed values are stored in
 * package-visible fields each time Next is pressed. The back button and the back key both close
 * the screen with the slide-right animation.
 */
package com.beldatro.client.usercenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.beldatro.R;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.utils.ActivityStack;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

/**
 * 注册第一步，输入用户名和密码
 *
 */
public class RegisterActivity extends BaseActivity {
	/** 提示注册输入错误的提示框 */
	final void showNotice(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(getResources().getText(R.string.sure),
				new DismissDialogListener(this));
		builder.show();
	}

	private ImageButton backButton;

	/** 是否显示密码输入框的内容 */
	private CheckBox showPasswordCheck;

	private EditText usernameInput;

	private EditText passwordInput;

	private Button nextButton;
	String username;
	String password;

	/**
	 * 点击事件监听
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;

		case R.id.check_show:
			// When the box is checked the password shows as plain text; when unchecked it is
			// masked again.
			if (showPasswordCheck.isChecked()) {
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			break;

		case R.id.register_next:
			// Both values are trimmed first, so "  abc123 " becomes "abc123" and passes the space
			// test below; only inner spaces are rejected.
			username = usernameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure, focusing the field that
			// failed: the title rule, then phone-or-email format, then multi-byte characters or
			// spaces in the password, then length.
			if (!CommonUtils.isValidTitle(username)) {
				usernameInput.requestFocus();
				showNotice(getString(R.string.notice_title), getString(R.string.username_error));
			} else if (!CommonUtils.isValidPhoneOrEmail(username)) {
				usernameInput.requestFocus();
				// This branch uses showAlert with a literal message, while the other failures go
				// through showNotice.
				showAlert(getString(R.string.notice_title), "您输入的帐号有误，请输入邮箱或手机号。");
			} else if (CommonUtils.getInstance().containsMultiByte(password) || password.contains(" ")) {
				passwordInput.requestFocus();
				showNotice(getString(R.string.notice_title), "密码不能为中文或空格");
			} else if (password.length() < 6) {
				passwordInput.requestFocus();
				showNotice(getString(R.string.notice_title), "请设置不少于6位的登录密码");
			} else {
				// This is the only path that reaches the network. The user-exists endpoint is
				// queried with the username, and the loading view receives a callback that holds
				// the running task.
				BaseRequest baserequest = new BaseRequest();
				baserequest.setUrl(ApiUrls.isUserExist);
				baserequest.addParam("username", username);
				android.toolkit.task.BackgroundTask task = new RegisterCheckTask(this, baserequest);
				task.execute();
				showLoading(new RegisterTaskCallback(this, task));
			}
			break;
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.register);
		ActivityStack.register(this);
		// Entering slides in from the left; every exit path uses the opposite slide-right pair.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		usernameInput = (EditText) findViewById(R.id.register_username);
		passwordInput = (EditText) findViewById(R.id.register_password);
		nextButton = (Button) findViewById(R.id.register_next);
		backButton = (ImageButton) findViewById(R.id.register_back);
		showPasswordCheck = (CheckBox) findViewById(R.id.check_show);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		showPasswordCheck.setOnClickListener(this);
	}

	/**
	 * 按下返回键时的处理
	 */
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
