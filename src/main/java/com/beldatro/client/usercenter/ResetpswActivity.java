/*
 * Screen for entering a new password after the old one is forgotten. A submit click validates the
 * trimmed input with CommonUtils.isValidTitle, the same rule the register screen applies to
 * usernames. The back button starts LoginActivity through startActivityNewStack.
 */
package com.beldatro.client.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.beldatro.LoginActivity;
import com.beldatro.R;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

/**
 * 重置忘记的密码
 */
public class ResetpswActivity extends BaseActivity {
    private ImageButton backButton;
    private CheckBox showPasswordCheck;
    private EditText passwordInput;
    private Button submitButton;

	public void onClick(View view) {
		switch(view.getId()){
		case R.id.reset_submit:
			// A failing check shows an alert using the username_error text.
			if (CommonUtils.isValidTitle(passwordInput.getText().toString().trim())) {
				
			} else
				showAlert(getString(R.string.notice_title), getString(R.string.username_error));
			break;
		case R.id.check_show:
			showPasswordCheck.isChecked();
			break;
		case R.id.register_back:
			startActivityNewStack(LoginActivity.class, null);
			break;
			
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.forgetpsw);
		passwordInput = (EditText) findViewById(R.id.reset_password);
		submitButton = (Button)findViewById(R.id.reset_submit);
		backButton = (ImageButton) findViewById(R.id.register_back);
		
		// Only the back and submit views are wired to onClick here.
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
}
