/*
 * Lists the members of one circle page by page and opens the invite screen for that circle.
 * loadMembers builds a 20-per-page member request for the stored circleId and starts
 * MemberListLoadTask, showing a cancellable loading view only when pageIndex is 1. onCreate reads
 * the circle id, requests the first page, then binds the members list to FriendListAdapter with a
 * hidden footer and scroll and item listeners. When the invite screen returns result code 11,
 * onActivityResult resets the paging flags and reloads from page 1.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.FriendListAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.utils.BaseActivity;

import java.util.ArrayList;

public class CircleMbActivity extends BaseActivity {

	TextView memberNumberText;
	ListView memberListView;
	FriendListAdapter memberAdapter;
	ArrayList members = new ArrayList();

	private ImageButton backButton;
	private Button inviteButton;
	private String circleId;

	LinearLayout footerLayout;
	boolean refreshPending = true;
	boolean hasMorePages = true;

	/**
	 * The page argument sets the requested page, but the loading view depends on the inherited
	 * pageIndex, so callers keep the two in step, as onCreate and onActivityResult do by passing
	 * pageIndex.
	 */
	void loadMembers(int page) {
		CircleMessagesRequest request = new CircleMessagesRequest();
		request.circleId = circleId;
		request.pageNum = String.valueOf(page);
		request.uid = AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		request.setUrl(ApiUrls.circleMemberInfo);
		request.pageSize = String.valueOf(20);

		android.toolkit.task.BackgroundTask task = new MemberListLoadTask(CircleMbActivity.this,
				request);
		task.execute();

		if (pageIndex == 1) {
			showLoading(new MemberListCancelListener(CircleMbActivity.this,
					task));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_mb);

		// pageIndex is set to 1 before loadMembers so the first request both asks for page 1 and
		// shows the loading view.
		pageIndex = 1;

		if (getIntent().getExtras().getString("circleId") != null) {
			circleId = getIntent().getExtras().getString("circleId");
		}
		loadMembers(pageIndex);

		backButton = (ImageButton) findViewById(R.id.member_back);
		inviteButton = (Button) findViewById(R.id.member_invite);
		memberNumberText = (TextView) findViewById(R.id.member_number_tv);
		memberListView = (ListView) findViewById(R.id.member_content_lv);

		// footer
		footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.lafooter, null);
		// The footer starts hidden and is added before setAdapter, the order ListView footers
		// need.
		footerLayout.setVisibility(View.GONE);
		memberListView.addFooterView(footerLayout);

		// create adapter
		memberAdapter = new FriendListAdapter(this, memberListView);
		memberAdapter.setFriendList(members);
		memberListView.setAdapter(memberAdapter);
		// A cache colour hint of 0 (transparent) stops ListView drawing a solid background behind
		// rows while scrolling.
		memberListView.setCacheColorHint(0);
		memberListView.setOnScrollListener(new MemberScrollListener(
				CircleMbActivity.this));
		// listview item listener
		memberListView.setOnItemClickListener(new MemberItemClickListener(
				CircleMbActivity.this));

		backButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code; resetting hasMorePages and
		// refreshPending along with pageIndex restarts paging from the first page.
		if (resultCode == 11) {
			pageIndex = 1;
			hasMorePages = true;
			refreshPending = true;
			loadMembers(pageIndex);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		case R.id.member_invite:
			Bundle param1 = new Bundle();
			param1.putString("circleId", circleId);
			// Request code 11 goes to the invite screen, and onActivityResult reloads when a
			// result code of the same value comes back.
			startActivityForResultClearTop(CircleInviteActivity.class, param1,
					11);
			break;
		}
	}
}
