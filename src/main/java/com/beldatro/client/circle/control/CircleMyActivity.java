/*
 * Fragment that shows the circles the current user belongs to, filling the list first from locally
 * cached rows and then from a paged network request. onCreate marks a load as pending and
 * registers CircleRefreshReceiver for the "mycircleRefresh" broadcast. onCreateView inflates the
 * pull-down layout, and onActivityCreated builds the list with footer, listeners and an adapter
 * bound to circles. onResume performs the pending load, onActivityResult reloads when a child
 * returns 12, and onDestroy unregisters the receiver. loadMyCircles sends the request for the
 * current pageIndex and passes results to CircleListLoadTask.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldatro.R;
import com.beldatro.AppSettings;
import com.beldatro.client.adapter.CircleListAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.PullDownListView;

import java.util.ArrayList;
import java.util.List;

public class CircleMyActivity extends BaseFragment {

	private View rootView6;
	ListView listView;
	CircleListAdapter circleAdapter;

	private RelativeLayout footerLayout;
	PullDownListView pullDownListView;
	LinearLayout emptyLayout;
	int requestCode = 11;
	List circles = new ArrayList();
	boolean refreshing = false;
	private CircleRefreshReceiver refreshReceiver = null;

	/**
	 * pageIndex is read at call time, so callers set the page first; each request asks for 20
	 * circles from the user's own circle list.
	 */
	final void loadMyCircles() {
		NearbyRequest request = new NearbyRequest();
		request.uid = AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		request.pageNum = String.valueOf(pageIndex);
		request.pageSize = String.valueOf(20);
		request.setUrl(ApiUrls.myCircles);

		android.toolkit.task.BackgroundTask task = new CircleListLoadTask(CircleMyActivity.this,
				request);
		task.execute();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// These lookups need the view returned by onCreateView, which is why they run here rather
		// than in onCreate.
		emptyLayout = (LinearLayout) getView().findViewById(R.id.mycircle_none_layout);

		pullDownListView = (PullDownListView) getView().findViewById(
		        R.id.pull_container);
		pullDownListView
		        .setRefreshListioner(new CircleRefreshListener(this));
		listView = pullDownListView.getListView();
		// footer
		footerLayout = (RelativeLayout) LayoutInflater.from(getActivity())
		        .inflate(R.layout.listview_footer, null);
		footerLayout.setVisibility(View.GONE);
		listView.addFooterView(footerLayout);
		listView.setOnScrollListener(new CircleMyScrollListener(this));
		listView.setOnItemClickListener(new CircleItemClickListener(this));

		circleAdapter = new CircleListAdapter(getActivity(), listView);
		circleAdapter.disableJoin();
		circleAdapter.setItems(circles);
		listView.setAdapter(circleAdapter);
		circleAdapter.notifyDataSetChanged();
		listView.setFocusable(false);

		pullDownListView.onRefreshComplete();

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 12 starts the pull-down refresh indicator, sets refreshing and reloads using
		// whatever pageIndex currently holds.
		if (resultCode == 12) {
		    pullDownListView.startRefreshing();

			refreshing = true;

			loadMyCircles();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needsLoad = true;

		IntentFilter intentFilter = new IntentFilter(
				"mycircleRefresh");
		// The null check keeps a second receiver from being registered on this instance; onDestroy
		// unregisters it and sets the field back to null.
		if (refreshReceiver == null) {
			refreshReceiver = new CircleRefreshReceiver(this, (byte) 0);
			getActivity().registerReceiver(refreshReceiver, intentFilter);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView6 = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pulldown_list_layout, null, false);
		return rootView6;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Static, so the flag is shared by every instance. onCreate sets it for each new instance,
	 * and onResume clears it once that instance has started loading.
	 */
	public static boolean needsLoad = true;

	public void onResume() {
		super.onResume();

		// When no load is pending, later resumes skip the requests and only repeat the empty-state
		// check.
		if (needsLoad) {
			needsLoad = false;
			pageIndex = 1;
			// 先从本地加载缓存数据，再走网络请求
			int localCircleCount = LocalDataHelper.getCircleCount(AppSettings
			        .getUserId());
			// With cached rows, circles is replaced by the cached query result and shown at once;
			// with a count of zero, circles is kept as it was.
			if (localCircleCount != 0) {
				circles = LocalDataHelper.queryCircleList(AppSettings
				        .getUserId());
				circleAdapter.setItems(circles);
				circleAdapter.notifyDataSetChanged();
			}
			// This method only ever makes the empty view visible; it never hides it.
			if (circles.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			}

			// pageIndex was reset to 1 above, so this request asks for the first page.
			refreshing = true;
			loadMyCircles();

		} else if (circles.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
