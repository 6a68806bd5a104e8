/*
 * Lists a circle's members page by page and lets the user pick one to hand the circle over to.
 * onCreate reads circleId and requests page 1, 20 members per page, before the list and adapter
 * are built. LoadMoreScrollListener asks for further pages through loadPage, with canLoadMore and
 * firstPage as shared paging flags. The picked member sits in CircleGiveAdapter's static
 * pickedId/pickedName; the transfer button confirms by dialog, transferCircle runs
 * TransferCircleTask, and finishTransferred closes with result 12.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.toolkit.task.BackgroundTask;
import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.CircleGiveAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 圈子移交.
 */
public class CircleGiveActivity extends BaseActivity {

	// =========================================================================
	// Fields
	// =========================================================================

	ArrayList memberData;
	Button transferButton;
	boolean canLoadMore;
	boolean firstPage;
	CircleGiveAdapter memberAdapter;
	ListView memberList;
	String circleId;
	LinearLayout footerLayout;
	TextView promptText;
	private ImageButton backButton;

	// =========================================================================
	// Constructors
	// =========================================================================

	/**
	 * Instantiates a new circle give activity.
	 */
	public CircleGiveActivity() {
		// Starts with more pages allowed and the first-page flag set.
		canLoadMore = true;
		firstPage = true;
		memberData = new ArrayList();
	}

	// =========================================================================
	// Methods
	// =========================================================================

	// 供任务和监听器回调使用
	static String currentUserId() {
		return AppSettings.getUserId();
	}

	static void loadPage(CircleGiveActivity activity, int pageIndex) {
		activity.loadMembers(pageIndex);
	}

	static void finishTransferred(CircleGiveActivity activity, Bundle bundle) {
		activity.finishWithResult(12, bundle);
	}

	/**
	 * Asks for members with type "0" and an empty keyword; pageNum comes from the argument and the
	 * page size is fixed at 20.
	 */
	void loadMembers(final int pageIndex) {
		CircleMessagesRequest request = new CircleMessagesRequest();
		request.uid = AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		request.circleId = circleId;
		request.addParam("type", "0");
		request.addParam("keyword", "");
		request.pageNum = String.valueOf(pageIndex);
		request.pageSize = String.valueOf(20);
		request.setUrl(ApiUrls.circleMemberInfo);
		BackgroundTask task = new FriendListLoadTask(this, request);
		task.execute();
		// The overlay shows only when the activity's pageIndex field is 1, whatever the argument
		// is.
		if (this.pageIndex == 1)
			showLoading(new FriendListCancelListener(this, task));
	}

	static boolean clearFirstPage(CircleGiveActivity activity) {
		activity.firstPage = false;
		return false;
	}

	// 将圈子移交给选中的成员
	static void transferCircle(CircleGiveActivity activity) {
		// Sends whatever id the adapter last stored as picked.
		String pickedId = CircleGiveAdapter.pickedId;
		BackgroundTask task = new TransferCircleTask(activity, pickedId);
		task.execute();
		activity.showLoading(new TransferCancelListener(activity, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.give_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.give_transfer_bt:
			// A null pickedName means no member has been chosen yet.
			if (CircleGiveAdapter.pickedName == null)
				showToastMessage("还没有选定移交人");
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				TextView messageText = new TextView(this);
				messageText.setTextSize(20);
				messageText.setPadding(CommonUtils.dpToPx(this, 15), CommonUtils.dpToPx(this, 5), CommonUtils.dpToPx(this, 0), CommonUtils.dpToPx(this, 5));
				// The confirmation text names the picked member.
				messageText.setText((new StringBuilder()).append("您确定将圈子移交给( ").append(CircleGiveAdapter.pickedName).append(" )吗?").toString());
				builder.setView(messageText);
				builder.setPositiveButton("确定", new ConfirmTransferListener(this));
				builder.setNegativeButton("取消", new CancelTransferDialogListener(this));
				builder.create().show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_give);
		if (getIntent().getExtras().getString("circleId") != null)
			circleId = getIntent().getExtras().getString("circleId");
		// pageIndex is set to 1 first so the first request shows the loading overlay.
		pageIndex = 1;
		loadMembers(pageIndex);
		backButton = (ImageButton) findViewById(R.id.give_back);
		transferButton = (Button) findViewById(R.id.give_transfer_bt);
		memberList = (ListView) findViewById(R.id.give_transfer_lv);
		// The list and its loading footer start hidden.
		memberList.setVisibility(View.GONE);
		promptText = (TextView) findViewById(R.id.prompt_tv);
		footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lafooter, null);
		footerLayout.setVisibility(View.GONE);
		memberList.addFooterView(footerLayout);
		memberAdapter = new CircleGiveAdapter(this, memberData, memberList);
		memberList.setAdapter(memberAdapter);
		memberList.setCacheColorHint(0);
		// Scrolling near the end is handled by LoadMoreScrollListener.
		memberList.setOnScrollListener(new LoadMoreScrollListener(this));
		backButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
	}
}
