/*
 * Feedback form. The back button closes the screen, and submit sends the trimmed text to the
 * saveQuestions endpoint with the user's ids. The request runs in FeedbackSubmitTask while a
 * loading view is shown. FeedbackTaskCallback gets a reference to that task.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.utils.BaseActivity;

public class FeedbackActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 提交按钮
	 */
	private Button submitButton;

	/**
	 * 内容编辑器
	 */
	private EditText contentEdit;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.fb_back:

			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);

			break;

		case R.id.fb_submit:

			BaseRequest req = new BaseRequest();
			req.setUrl(ApiUrls.saveQuestions);
			req.addParam("userid", AppSettings.getUserId());
			req.addParam("uid", AppSettings.getUid());
			// The request is already built with both ids. On empty content it is dropped without
			// being sent and a toast is shown instead.
			String str = contentEdit.getText().toString().trim();
			if (str.equals("")) {
				showToastMessage("反馈内容不能为空");
				break;
			}
			req.addParam("content", str);

			// The task is started before the loading view, and its callback is given the task so
			// the view is tied to this request.
			android.toolkit.task.BackgroundTask loaderTask = new FeedbackSubmitTask(this, req);
			loaderTask.execute();
			showLoading(new FeedbackTaskCallback(this, loaderTask));

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		backButton = (ImageButton) findViewById(R.id.fb_back);
		submitButton = (Button) findViewById(R.id.fb_submit);
		contentEdit = (EditText) findViewById(R.id.fb_edit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

}
