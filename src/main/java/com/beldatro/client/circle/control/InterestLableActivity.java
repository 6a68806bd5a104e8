/*
 * Lets the user pick interest labels from a string-array resource shown in a grid, starting from a
 * comma-separated selection passed in the "circle_lable" extra. The current selection is kept as
 * text in selectedText and compared with originalText to decide whether leaving should ask to
 * save. Confirm does one of three things: it saves through a background SaveUserInfoRequest that
 * carries the stored profile (mode 1 with a loaded profile), it just closes (mode 1 without a
 * profile), or it returns the text as result code 13.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.InterestAdapter;
import com.beldatro.client.api.SaveUserInfoRequest;
import com.beldatro.client.result.ResultFlags;
import com.beldatro.client.result.UserInfoItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.ArrayList;

public class InterestLableActivity extends BaseActivity {

	private GridView labelGridView;
	private ImageButton backButton;
	private Button confirmButton;
	/**
	 * One ResultFlags per resource label, in resource order, where success marks a selected label;
	 * this is the list handed to InterestAdapter.
	 */
	public ArrayList labelItems = new ArrayList<ResultFlags>();
	public String[] interestLabels = null;
	/**
	 * The empty default makes the matching loop in onCreate run zero times when no selection is
	 * passed in.
	 */
	public String[] selectedLabels = new String[0];
	String selectedText = "";
	private String originalText = "";
	InterestAdapter labelAdapter;
	int userInfoMode = 0;
	UserInfoItem userInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_lable);
		interestLabels = getResources().getStringArray(R.array.interest_resource_array);
		// getExtras() is dereferenced directly, so the activity must be started with extras; a
		// missing "userInfo" key reads as 0, which sends confirm down the return-result path.
		userInfoMode = this.getIntent().getExtras().getInt("userInfo");
		if (this.getIntent().getExtras().getString("circle_lable") != null) {
			String select_string = this.getIntent().getExtras().getString("circle_lable");
			originalText = select_string;
			// For example, "music,travel" becomes ["music", "travel"], and each part is later
			// compared with equals, so it must match the resource text exactly, including spaces.
			selectedLabels = select_string.split(",");
			selectedText = select_string;
		}

		for (int i = 0; i < interestLabels.length; i++) {
			ResultFlags item = new ResultFlags();
			item.text = interestLabels[i];
			// A label is marked selected if any passed-in part equals it; parts that match no
			// resource label get no grid item but stay in selectedText.
			for (int j = 0; j < selectedLabels.length; j++) {
				if (interestLabels[i].equals(selectedLabels[j])) {
					item.success = true;
				}
			}
			labelItems.add(item);
		}
		userInfo = LocalDataHelper
				.getUserInfoObject(AppSettings.getUserId());
		backButton = (ImageButton) findViewById(R.id.g_back);
		confirmButton = (Button) findViewById(R.id.g_right);

		labelGridView = (GridView) findViewById(R.id.lable_gridview);
		labelAdapter = new InterestAdapter(this, labelItems);
		// Colour 0 is fully transparent, which hides the grid's default press highlight.
		labelGridView.setSelector(new ColorDrawable(0));
		labelGridView.setAdapter(labelAdapter);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		labelGridView.setOnItemClickListener(new InterestLabelItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is acted on, and returning true consumes the key so the default back
		// handling does not also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 标签已被修改
			if (!selectedText.equals(originalText)) {
				showSaveConfirmDialog();
			} else {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showSaveConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否保存已经编辑的内容？");
		builder.setPositiveButton("确定", new InterestLabelConfirmListener(this));
		builder.setNegativeButton("取消", new InterestLabelCancelListener(this));
		builder.create().show();
	}

	/**
	 * Copies every stored profile field into the request so that only likTag changes on the
	 * server; userInfo is dereferenced, so it must be non-null here.
	 */
	final void saveLabels() {
		SaveUserInfoRequest pcr = new SaveUserInfoRequest();
		pcr.userId = AppSettings.getUserId();
		pcr.uid = AppSettings.getUid();
		pcr.nickname = userInfo.nickname;
		pcr.birthday = userInfo.birthday;
		pcr.city = userInfo.city;
		pcr.birthplace = userInfo.hometown;
		pcr.characterNote = userInfo.character_note;
		pcr.sex = userInfo.sex;
		pcr.jobTag = userInfo.job_tag;
		pcr.company = userInfo.company;
		pcr.likTag = selectedText;
		android.toolkit.task.BackgroundTask task = new InterestLabelSaveTask(this, pcr);
		// The task is started before showLoading, and the callback gets the same task reference.
		task.execute();
		final android.toolkit.task.BackgroundTask task2 = task;
		showLoading(new InterestLabelTaskCallback(this, task2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.g_back:
			if (selectedText.equals(originalText)) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			} else {
				showSaveConfirmDialog();
			}
			break;
		case R.id.g_right:
			// Mode 1 edits the stored profile; any other mode only hands the selection back to the
			// caller.
			if (userInfoMode == 1 && userInfo != null) {
				saveLabels();
			}
			// 用户未获取到userInfo时
			else if (userInfoMode == 1 && userInfo == null) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
			// 直接从界面传值
			else {
				Intent intent = new Intent();
				intent.putExtra("selectorName", selectedText);
				// The caller reads the selection from the "selectorName" extra under result code
				// 13.
				setResult(13, intent);
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
			break;
		default:
			break;
		}
	}

}
