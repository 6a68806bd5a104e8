/*
 * Start screen that chooses between manual and automatic login based on the saved account and
 * password. With no saved pair it shows the login and register buttons. With a saved pair it hides
 * them, and then either opens the main screen after a fixed delay when offline and previously
 * logged in, or runs AutoLoginTask, which brings the buttons back if login fails. The buttons are
 * visible to the package so that task can reach them, and the screen registers with ActivityStack
 * so the back key can finish every tracked activity.
 */
package com.beldatro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import android.toolkit.Logger;
import android.toolkit.ThreadManager;
import com.beldatro.client.utils.ActivityStack;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

public class StartActivity extends BaseActivity implements View.OnClickListener {

	Button loginButton;
	Button registerButton;

	private LinearLayout marketLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		ActivityStack.register(this);
		marketLayout = (LinearLayout) findViewById(R.id.start_market_layout);
		loginButton = (Button) findViewById(R.id.start_login);
		registerButton = (Button) findViewById(R.id.start_regist);

		final String x = AppSettings.getString("username", "");
		final String y = AppSettings.getString("password", "");
		// Both values must be non-empty for auto-login, and if either is missing the manual
		// buttons are shown.
		if (x == null || y == null || x.length() == 0 || y.length() == 0) {
			loginButton.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.VISIBLE);

		}
		else {
			loginButton.setVisibility(View.GONE);
			registerButton.setVisibility(View.GONE);
			// When offline with a remembered login, MainOpener runs after 2000 ms, and returning
			// here leaves the click listeners unset.
			if (AppSettings.isLoggedIn() && !AppSettings.isNetworkConnected()) {
				Logger.debug("net_state", "no net");
				// 断网情况下自动登录
				final Handler handler = ThreadManager.getMainHandler();
				handler.postDelayed(new MainOpener(this), 2000);
				return;
			}
			else {

				Logger.debug("net_state", "net work");

				// Only a warning, and auto-login goes ahead either way.
				if (!CommonUtils.isSdCardAvailable()) {
					showToastMessage("您的内存卡空间不足，请及时清理");

				}
				// Passed on so AutoLoginTask can hold the splash screen for at least 2000 ms from
				// this moment.
				final long startTime = System.currentTimeMillis();
				new AutoLoginTask(this, startTime, x, y).execute();

			}
		}
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		marketLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Closes every activity that ActivityStack tracks, not only this one.
			ActivityStack.finishAll();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.start_login:
			intent = new Intent(StartActivity.this,
					com.beldatro.LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.start_regist:
			intent = new Intent(StartActivity.this,
					com.beldatro.client.usercenter.RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.start_market_layout:
			Uri uri = Uri
					.parse("http://cdn.market.hiapk.com/data/upload/marketClient/himarket_3.6.2_03111100_1.apk");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			// An explicit browser is tried first, and if it isn't installed, clearing the
			// component lets the system pick any viewer for the link.
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				intent.setComponent(null);
				startActivity(intent);
			}
			break;
		}

	}
}
