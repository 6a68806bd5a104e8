/*
 * Static screen whose only action is going back: both the back button and the hardware back key
 * close it with the slide-right animation.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.beldatro.R;
import com.beldatro.client.utils.BaseActivity;

public class ContactHistoryActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_history);
		backButton = (ImageButton) findViewById(R.id.ch_back);
		// The listener gets the activity so it can finish it.
		backButton.setOnClickListener(new ContactHistoryBackListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercept = false;
		// Consumes back so the slide-right animation replaces the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			intercept = true;
		} else {
			intercept = super.onKeyDown(keyCode, event);
		}
		return intercept;
	}

}
