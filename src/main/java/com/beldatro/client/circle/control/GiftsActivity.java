/*
 * Gift picker for the friend whose id arrives in the "fid" extra. onCreate calls sendGift with id
 * 0 to load the gift list. After the user picks a gift and confirms in the dialog, id 1 sends it.
 * Both go through GiftSendTask, with a loading view tied to GiftsCallback. Leaving by the back
 * button or the back key finishes with result code 11, which FriendsActivity treats as a signal to
 * reload.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.result.GiftListItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftsActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 右边的按钮
	 */
	private ImageButton rightButton;

	/**
	 * 礼物列表
	 */
	private GridView gridView;

	/**
	 * 显示礼物的适配器
	 */
	GiftsAdapter adapter;

	/**
	 * 要赠送的朋友ID
	 */
	private String friendId;

	/**
	 * 礼物列表
	 */
	List<GiftListItem> gifts = new ArrayList<GiftListItem>();

	/**
	 * 礼物的名称
	 */
	String giftName;

	/**
	 * 送礼物的ID
	 */
	String giftId;

	String giftType;

	/**
	 * 赠送礼物
	 * 
	 * @param type
	 * @param id
	 */
	void sendGift(String type, int id) {
		// id chooses the endpoint: 0 loads the gift list, 1 gives giftId to friendId. Both send
		// the same parameter set, so on the first load giftId is still null and type is "".
		BaseRequest req = new BaseRequest();
		if (id == 0) {
			// 读取礼物列表
			req.setUrl(ApiUrls.gifts);
		} else if (id == 1) {
			// 赠送礼物
			req.setUrl(ApiUrls.giveGift);
		}

		req.addParam("userid", AppSettings.getUserId());
		req.addParam("uid", AppSettings.getUid());
		//---设置好友的ID
		req.addParam("fri_id", friendId);
		//---设置送礼物的ID
		req.addParam("gift_id", giftId);
		//---礼物类型
		req.addParam("gift_type", type);
		// GiftSendTask receives id so it can handle the list response and the give response
		// differently.
		android.toolkit.task.BackgroundTask loaderTask = new GiftSendTask(this, id, req);
		loaderTask.execute();
		showLoading(new GiftsCallback(this, loaderTask));

	}

	/**
	 * 弹出确认赠送礼物的对话框
	 */
	void showGiftConfirmDialog() {
		// Asks for confirmation before giving. The positive button goes to
		// GiftsReloadClickListener, and cancel goes to GiftsEmptyClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		TextView messageView = new TextView(this);
		// The padding values are in dp and are converted with dpToPx, so the spacing looks the
		// same across screen densities.
		messageView.setTextSize(18.0F);
		messageView.setPadding(CommonUtils.dpToPx(this, 15.0F), CommonUtils.dpToPx(this, 5.0F),
				CommonUtils.dpToPx(this, 0.0F), CommonUtils.dpToPx(this, 5.0F));
		messageView.setText("是否确定赠送该礼物");
		builder.setView(messageView);
		builder.setPositiveButton("确定", new GiftsReloadClickListener(this));
		builder.setNegativeButton("取消", new GiftsEmptyClickListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 返回按钮事件处理
		case R.id.g_back:
			// Code 11 makes FriendsActivity reload its list from page 1.
			finishWithResult(11, (Bundle) null);
			break;

		case R.id.g_right:
			Bundle extras = new Bundle();
			extras.putBoolean("isfriend", true);
			startActivityClearTop(GiftsMoreActivity.class, extras);
			break;
		}

	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gifts);
		Bundle bundle = this.getIntent().getExtras();
		// Needs the launching intent to carry extras, or getExtras returns null.
		friendId = bundle.getString("fid");
		adapter = new GiftsAdapter(this, this);
		if (gifts.size() == 0) {
			// The list request goes out before the grid is set up, and the adapter already exists
			// when the task returns.
			sendGift("", 0);
		}
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		backButton = (ImageButton) findViewById(R.id.g_back);
		rightButton = (ImageButton) findViewById(R.id.g_right);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		gridView.setOnItemClickListener(new GiftsItemClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercept = false;

		
		/**
		 * 返回键处理
		 */
		if (keyCode == event.KEYCODE_BACK
				&& event.getAction() == event.ACTION_DOWN) {
			// Same exit as the back button, so both paths return code 11.
			finishWithResult(11, (Bundle) null);
			intercept = true;
		} else {
			intercept = super.onKeyDown(keyCode, event);
		}

		return intercept;
	}

}
