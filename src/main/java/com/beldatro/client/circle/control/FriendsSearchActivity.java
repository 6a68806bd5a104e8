/*
 * Searches for friends by name on the server, 20 results per page. Tapping the search button
 * resets to page 1 and stores the keyword, and FriendsSearchScrollListener can request later pages
 * with it. The searching, firstLoad, hasMore and friends fields are shared with
 * FriendsSearchLoadTask, the scroll listener and the item click listener. The header row also
 * starts ContactActivity to look up people from the phone's contacts.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.FriendListAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.utils.BaseActivity;

import java.util.ArrayList;

public class FriendsSearchActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 搜索框
	 */
	EditText searchEdit;

	/**
	 * 搜索按钮
	 */
	private Button searchButton;

	/**
	 * 搜索结果
	 */
	ListView listView;

	/**
	 * 搜索结果的适配器
	 */
	FriendListAdapter adapter;

	/**
	 * 搜索结果列表底部的试图
	 */
	LinearLayout footer;
	
	
	/**
	 * 搜索结果集
	 */
	ArrayList<FriendListItem> friends = new ArrayList<FriendListItem>();
	
	//---是否正在搜索
	boolean searching = false;
	
	/**
	 * Set true each time a new search starts from page 1.
	 */
	boolean firstLoad = true;

	//---是否还有下一页
	boolean hasMore = true;
	// The query of the first page, reused for the later pages.
	String searchKeyword;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.etSearch:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(searchEdit, 0);
			break;
		//点击搜索事件
		case R.id.search_bt:
			// While a search is running, further taps are ignored, so only one request is in
			// flight.
			if(!searching){
				pageIndex = 1;
				// An empty or blank keyword sends no request and clears any earlier results, so
				// stale matches are not left on screen.
				if ("".equals(searchEdit.getText().toString().trim())) {
					this.showToastMessage("搜索内容不能为空");
					if(friends!=null&&friends.size()>0){
						friends.clear();
						adapter.notifyDataSetChanged();
					}
					
					break;
				}
				listView.setVisibility(View.VISIBLE);
				firstLoad = true;
				searching = true;
				// Kept so later pages query the same text even if the box is edited meanwhile.
				searchKeyword = searchEdit.getText().toString().trim();
				loadSearchResults(searchKeyword,pageIndex);
			}
			
			break;
		case R.id.friends_search_back:
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		//从手机通讯录查找
		case R.id.search_contacts:
			startActivity(new Intent(this, ContactActivity.class));
			break;
		}
	}

	/**
	 * 读取搜索结果
	 * @param key
	 */
	void loadSearchResults(String key,int pageIndex){
		BaseRequest req = new BaseRequest();
		req.setUrl(ApiUrls.searchFriends);
		req.addParam("name", key);
		req.addParam("userid", AppSettings.getUserId());
		req.addParam("uid", AppSettings.getUid());
		req.addParam("pageNum",pageIndex+"");
		req.addParam("pageSize","20");
		android.toolkit.task.BackgroundTask loaderTask = new FriendsSearchLoadTask(this,req);
		loaderTask.execute();
		// The loading view depends on the inherited field, not the parameter, so it only appears
		// when the field is 1.
		if(super.pageIndex==1){
			showLoading(new FriendsSearchCallback(this,loaderTask));
		}
		
	}
	
	// 隐藏输入法
	void clearSoftInputFromWindow() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_person);
		pageIndex=1;
		listView = (ListView) findViewById(R.id.lvSearchRes);
		LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.search_person_header,null);
		searchEdit = (EditText)headerLayout.findViewById(R.id.etSearch);
		searchButton = (Button)headerLayout.findViewById(R.id.search_bt);
		// The search box and button live in the list header, so they scroll with the results.
		listView.addHeaderView(headerLayout);
		footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.lafooter, null);
		footer.setVisibility(android.view.View.GONE);
		listView.addFooterView(footer);
		adapter = new FriendListAdapter(this, listView);
		adapter.setFriendList(friends);
		listView.setAdapter(adapter);
		// A cache color hint of 0 is transparent, so the background shows through while scrolling.
		listView.setCacheColorHint(0);
		backButton = (ImageButton) findViewById(R.id.friends_search_back);
		listView.setOnScrollListener(new FriendsSearchScrollListener(this));
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		headerLayout.findViewById(R.id.search_contacts).setOnClickListener(this);
		listView.setOnItemClickListener(new FriendsSearchItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercept = false;
		// Hides the keyboard first, while the focused view still has a window token.
		if (keyCode == event.KEYCODE_BACK
				&& event.getAction() == event.ACTION_DOWN) {
			if (getCurrentFocus() != null) {

				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			this.finish();
			intercept = true;
		} else {
			intercept = super.onKeyDown(keyCode, event);
		}
		return intercept;
	}

}
