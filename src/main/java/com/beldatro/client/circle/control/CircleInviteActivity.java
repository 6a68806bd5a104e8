/*
 * Shows the current user's friend list for one circle and lets the user tick friends and send them
 * invitations. onCreate reads the circle id from the launching intent, builds a first-page
 * friend-list request and starts InviteListLoadTask. It then wires the back, invite and select-all
 * controls to onClick and list taps to InviteItemClickListener. onClick either turns the adapter's
 * per-position checked states into a comma-separated id string for InviteFriendTask, or sets every
 * checked state at once for select-all. friendList and the adapter's checked states are read by
 * the same index, so position i in one matches position i in the other.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.CircleInviteAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.CircleMessagesRequest;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleInviteActivity extends BaseActivity {

	private ImageButton backButton;

	private Button inviteButton;

	LinearLayout selectAllLayout;
	CheckBox selectAllCheckBox;

	// 该圈的ID
	String circleId;

	ListView memberListView;

	List<FriendListItem> friendList = new ArrayList<FriendListItem>();

	CircleInviteAdapter adapter;

	private List selectedIds;

	TextView inviteTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_invite);
		// The circle id is copied only when the extra is present; otherwise circleId stays null
		// and the request goes out with a null circle id.
		if (getIntent().getExtras().getString("circleId") != null) {
			circleId = getIntent().getExtras().getString("circleId");
		}

		CircleMessagesRequest request = new CircleMessagesRequest();
		request.circleId = circleId;
		request.uid = AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		request.pageNum = String.valueOf(1);
		request.setUrl(ApiUrls.myFriendList);

		// The load task is started before the views are looked up below, and showLoading is handed
		// this same running task through InviteCancelListener.
		InviteListLoadTask task = new InviteListLoadTask(
				CircleInviteActivity.this, request);
		task.execute();

		if (pageIndex == 1)
			showLoading(new InviteCancelListener(CircleInviteActivity.this,
					task));

		backButton = (ImageButton) findViewById(R.id.invite_back);
		inviteButton = (Button) findViewById(R.id.circle_member_invite_bt);
		memberListView = (ListView) findViewById(R.id.circle_member_invite_lv);
		selectAllLayout = (LinearLayout) findViewById(R.id.all_select_ll);
		selectAllCheckBox = (CheckBox) findViewById(R.id.all_select_cb);
		inviteTextView = (TextView) findViewById(R.id.invite_tv);
		backButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);

		memberListView.setOnItemClickListener(new InviteItemClickListener(
				CircleInviteActivity.this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.invite_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;

		case R.id.circle_member_invite_bt:
			StringBuilder inviteStr = new StringBuilder();
			// A fresh list is built on every tap, so ids ticked before an earlier tap never carry
			// over.
			selectedIds = new ArrayList();
			for (int i = 0; i < friendList.size(); i++) {
				// Position i of the checked states is paired with friendList entry i, and only
				// ticked positions contribute their friendid.
				if (adapter.getCheckedStates().get(i)) {
					selectedIds.add(friendList.get(i).friendid);
				}
			}

			if (selectedIds != null && selectedIds.size() > 0) {
				for (int i = 0; i < selectedIds.size(); i++) {
					// Each id is followed by a comma, e.g. ids 7 and 9 give "7,9,", and the
					// substring below drops the last character to give "7,9".
					inviteStr.append(selectedIds.get(i) + ",");
				}
				// 去掉末尾的逗号
				String invitedId = inviteStr.toString().substring(0,
						inviteStr.toString().length() - 1);
				android.toolkit.task.BackgroundTask task = new InviteFriendTask(
						CircleInviteActivity.this, invitedId);
				task.execute();

				showLoading(new InviteFriendCancelListener(
						CircleInviteActivity.this, task));

			} else {
				// With nothing ticked no task is started and the user is prompted instead.
				showToastMessage("请选择用户");
			}
			break;

		case R.id.all_select_ll:
			// An empty friend list leaves both the checkbox and the checked states untouched.
			if (friendList.size() != 0) {
				// The checkbox's current state picks the direction: if it is ticked, every
				// position is cleared and the box unticked; otherwise every position is set and
				// the box ticked.
				if (selectAllCheckBox.isChecked()) {// 全不选
					for (int i = 0; i < friendList.size(); i++) {
						adapter.getCheckedStates().put(i, false);
						selectAllCheckBox.setChecked(false);

					}
				} else {// 全选
					for (int i = 0; i < friendList.size(); i++) {
						adapter.getCheckedStates().put(i, true);
						selectAllCheckBox.setChecked(true);
					}

				}
				// The adapter is told to redraw so the rows show the new states.
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
