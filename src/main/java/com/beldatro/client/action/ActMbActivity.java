/*
 * Shows the members of one activity, which is identified by the "actID" extra. onCreate wires a
 * list view with a hidden footer to a FriendListAdapter backed by acts, attaches the click and
 * scroll listeners, and then calls loadMembers. loadMembers fills acts from the locally stored
 * activity and refreshes the adapter. The back button closes the screen with a slide-right
 * animation.
 */
package com.beldatro.client.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.FriendListAdapter;
import com.beldatro.client.circle.control.CircleActsDetailsActivity;
import com.beldatro.client.result.CirActsListItem;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.utils.BaseActivity;

import java.util.ArrayList;

/**
 * 活动成员
 * */
public class ActMbActivity extends BaseActivity {

	private String actId;
	ListView listView;
	LinearLayout footerView;
	private ImageButton backButton;
	private FriendListAdapter adapter;
	/**
	 * loadMembers adds to this same instance instead of replacing it, so notifyDataSetChanged is
	 * enough to show new rows.
	 */
	ArrayList acts = new ArrayList();
	boolean loading = true;
	boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mb);
		actId = this.getIntent().getExtras().getString("actID");
		listView = (ListView) findViewById(R.id.act_member_list);
		backButton = (ImageButton) findViewById(R.id.act_member_back);
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lafooter, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		// pageIndex is inherited from BaseActivity.
		pageIndex = 1;
		adapter = new FriendListAdapter(this, listView);
		adapter.setFriendList(acts);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new MbItemClickListener(this));
		listView.setOnScrollListener(new MbScrollListener(this));
		loadMembers();
	}

	/**
	 * 活动成员：活动没有服务器，本地活动表只记着发起人，他是唯一已知的成员。
	 */
	void loadMembers() {
		loading = true;
		CirActsListItem act = CircleActsDetailsActivity.findAct(actId);
		// The size check stops repeated calls from adding the creator twice. When findAct returns
		// null, the list stays empty.
		if (act != null && acts.size() == 0) {
			FriendListItem member = new FriendListItem();
			member.friendid = act.creater_id;
			member.nickname = act.creater_name;
			member.remarks = "";
			// The avatar is filled in only when the creator is the signed-in user. For any other
			// creator, image_addr is left unset here.
			if (act.creater_id != null && act.creater_id.equals(AppSettings.getUserId())) {
				member.image_addr = AppSettings.getString("userAvatar", "");
			}
			acts.add(member);
		}
		// No further pages are offered, so the footer stays hidden and loading is cleared after
		// the single entry is shown.
		hasMore = false;
		footerView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		loading = false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.act_member_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}

}
