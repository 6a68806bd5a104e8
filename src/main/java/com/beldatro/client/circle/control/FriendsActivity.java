/*
 * Friend list with pull-to-refresh and paging of 20 items per page. onCreate shows friends cached
 * in LocalDataHelper when there are any; otherwise it refreshes from page 1 through loadFriends.
 * FriendsLoadTask and the listeners share the friends, refreshing, loaded, hasMore and pageIndex
 * fields. Result code 11 from a child screen and the SessionState.autoLogin flag both restart the
 * list from page 1.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.SessionState;
import com.beldatro.client.adapter.FriendListAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FriendsActivity extends BaseActivity {

	/**
	 * 显示好友的列表
	 */
	MyListView listView;

	/**
	 * 好友列表的适配器
	 */
	FriendListAdapter adapter;

	/**
	 * 好友列表
	 */
	ArrayList<FriendListItem> friends;

	/**
	 * 列表底部的试图
	 */
	LinearLayout footer;

	/**
	 * 搜索编辑框
	 */
	EditText searchEdit;

	/**
	 * 添加好友按钮
	 */
	private TextView addButton;

	private FriendsAddClickListener addClickListener;

	/**
	 * 获取好友列表的结果集
	 */
	List items;
	/**
	 * 本地查找好友的结果
	 */
	List queryResult;
	/**
	 * 是否还有更多好友
	 */
	boolean hasMore = false;
	/**
	 * 是否刷新
	 */
	boolean refreshing = false;

	/**
	 * 是都读取过数据
	 */
	boolean loaded = false;

	/**
	 * 读取列表中的数据
	 * @param pageIndex
	 */
	void loadFriends(int pageIndex) {
		// Requests one page of friends, unfiltered ("isFilter" 0), 20 per page. The result is
		// handled by FriendsLoadTask, not returned.
		BaseRequest req = new BaseRequest();
		req.setUrl(ApiUrls.myFriends);
		req.addParam("userid", AppSettings.getUserId());
		req.addParam("uid", AppSettings.getUid());
		req.addParam("isFilter", "0");
		req.addParam("pageNum", pageIndex + "");
		req.addParam("pageSize", "20");
		FriendsLoadTask loee= new FriendsLoadTask(this,req);
		loee.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int ResultCode,
			Intent data) {
		// Result code 0 (cancelled) or missing data means nothing changed, so the list is left
		// alone.
		if (ResultCode == 0 || data == null) {
			return;
		}
		// 11 is the code GiftsActivity finishes with, and it starts a full reload from page 1.
		if (ResultCode == 11) {
			//受赠成功刷新列表
			listView.setSelection(0);
			
			listView.startRefresh();
			loaded = true;
			refreshing = true;
			pageIndex = 1;
			loadFriends(pageIndex);
		}
		super.onActivityResult(requestCode, ResultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friends_tianjia:

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends);
		friends = new ArrayList();
		pageIndex = 1;
		try {
			listView = (MyListView) findViewById(R.id.my_friend_lv);
			LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.friend_header, null);
			searchEdit = (EditText) headerLayout
					.findViewById(R.id.etSearch_friend);
			footer = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.lafooter, null);
			footer.setVisibility(android.view.View.GONE);
			listView.addFooterView(footer);
			adapter = new FriendListAdapter(this, listView, (byte) 0);
			adapter.setFriendList(friends);
			listView.setAdapter(adapter);
			addButton = (TextView) findViewById(R.id.friends_tianjia);
			addClickListener = new FriendsAddClickListener(this);
			addButton.setOnClickListener(addClickListener);
			searchEdit.setOnClickListener(addClickListener);
			searchEdit.addTextChangedListener(new FriendsSearchTextWatcher(this));
			listView.setOnItemClickListener(new FriendsItemClickListener(this));
			listView.setOnRefreshListener(new FriendsLoadMoreListener(this));
			// A user id is needed both for the cache lookup and for the key it is stored under.
			if (AppSettings.getUserId()!=null&&LocalDataHelper.getFriendCount(AppSettings.getUserId()) != 0) {
				//好友有缓存数据且有数据,直接读取
				friends = (ArrayList) LocalDataHelper.loadFriendList(AppSettings.getUserId());
				adapter.setFriendList(friends);
				adapter.notifyDataSetChanged();
				loaded = true;
				// Works out the next page to request from the cached count. 40 friends gives 40 %
				// 20 == 0, so page 3. 45 friends gives 45 / 20 + 2 = 4.
				pageIndex = friends.size() % 20 == 0 ? (friends.size() / 20 + 1)
						: (friends.size() / 20 + 2);
			} else {
				//好友第一次加载,或者好友没有缓存
				refreshing = true;
				// Without a cache the list starts in the refreshing state and page 1 is requested
				// at once.
				listView.startRefresh();
				loadFriends(pageIndex);
			}
			
			listView.setOnScrollListener(new FriendsScrollListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean fg = false;
		// Same handling as the contacts screen: the delete key trims the search box by one
		// character and moves the cursor to the end.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
				&& event.getAction() == event.ACTION_DOWN
				&& searchEdit.getText().length() > 0) {
			searchEdit.setText(searchEdit.getText().toString().substring(0,
					searchEdit.getText().length() - 1));
			searchEdit.setSelection(searchEdit.getText().length());
			fg = true;
		} else {
			fg = super.onKeyDown(keyCode, event);
		}
		return fg;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The autoLogin flag is cleared here, so one setting triggers at most one reload from page
		// 1; none starts while a load is already under way.
		if (SessionState.autoLogin) {
			SessionState.autoLogin = false;
			if (!refreshing) {
				listView.startRefresh();
				loaded = true;
				refreshing = true;
				pageIndex = 1;
				loadFriends(pageIndex);
			}
		}
	}

}
