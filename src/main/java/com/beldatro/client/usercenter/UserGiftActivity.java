/*
 * Lists the gifts a user has received, and tapping an entry offers to open the sender's profile.
 * onCreate binds the list to an adapter. When the launching intent carries a userId, it queries
 * the received-gifts endpoint with the current uid and that id in a background task, while the
 * loading view holds a TaskRetryCallback wrapping that task. The gifts list and the adapter are
 * package-visible. showProfileDialog reads gifts by position and passes that position to the
 * positive-button listener; openActivity and openActivityForResult expose the clear-top starts to
 * the package.
 */
package com.beldatro.client.usercenter;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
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

/**
 * 获得的礼物列表
 */
public class UserGiftActivity extends BaseActivity {
    private ImageButton backButton;
	private ListView giftListView;
	GiftListAdapter giftAdapter;
	/**
	 * Starts empty. showProfileDialog indexes into it directly, so any position passed in must be
	 * within its current size.
	 */
	List<GiftListItem> gifts = new ArrayList<GiftListItem>();

	static String getCurrentUserId() {
		return AppSettings.getUserId();
	}

	/** 询问是否查看送礼用户的个人资料 */
	void showProfileDialog(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		TextView view = new TextView(this);
		view.setTextSize(18.0F);
		// Padding is 15dp left, 5dp top, 0 right and 5dp bottom, each converted to pixels for the
		// current screen density.
		view.setPadding(CommonUtils.dpToPx(this, 15.0F), CommonUtils.dpToPx(this, 5.0F),
				CommonUtils.dpToPx(this, 0.0F), CommonUtils.dpToPx(this, 5.0F));
		view.setText("您是否要查看" + ((GiftListItem) gifts.get(position)).nickname + "的个人资料");
		builder.setView(view);
		builder.setPositiveButton("是", new GiftSenderDialogListener(this, position));
		builder.setNegativeButton("否", new UserGiftEmptyListener(this));
		builder.create().show();
	}

	void openActivity(Class c) {
		startActivityClearTop(c, null);
	}

	void openActivityForResult(Class c, Bundle bundle) {
		// Request code 11 identifies results returned from starts made here.
		startActivityForResultClearTop(c, bundle, 11);
	}

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ib_user_gift:
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.user_gift);
		giftListView = (ListView) findViewById(R.id.lv_user_gift);
		backButton = (ImageButton) findViewById(R.id.ib_user_gift);
		giftAdapter = new GiftListAdapter(this);
		// A ColorDrawable of 0 is fully transparent, so rows show no selection highlight.
		giftListView.setSelector(new ColorDrawable(0));
		giftListView.setAdapter(giftAdapter);
		backButton.setOnClickListener(this);
		giftListView.setOnItemClickListener(new GiftItemClickListener2(this));
		// getExtras() must be non-null or this line throws. Without a userId nothing is loaded and
		// the list stays empty.
		if (getIntent().getExtras().getString("userId") != null) {
			BaseRequest request = new BaseRequest();
			request.setUrl(ApiUrls.receivedGifts);
			request.addParam("uid", AppSettings.getUid());
			request.addParam("userid", getIntent().getExtras().getString("userId"));
			android.toolkit.task.BackgroundTask task = new GiftListLoadTask(this, request);
			task.execute();
			showLoading(new TaskRetryCallback(this, task));
		}
	}

	/** 点击返回按钮时的处理 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the slide-right animation.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
