/*
 * Fragment that lists hot circles in pages of 20, with a pull-down header and a load-more footer.
 * onCreateView inflates the pull-down layout into the inherited rootView. onActivityCreated builds
 * the list, wiring refresh, item-click and scroll listeners and an adapter bound to circles. When
 * circles is empty at that point, it shows the refreshing header, stamps the current time and
 * calls loadPutCircles, which sends the request for the current pageIndex to CirclePutLoadTask.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.beldatro.R;
import com.beldatro.AppSettings;
import com.beldatro.client.adapter.CircleListAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.view.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CirclePutActivity extends BaseFragment {
	ListView listView;
	CircleListAdapter adapter;
	List circles = new ArrayList();
	private RelativeLayout footerLayout;
	Button moreButton;
	ProgressBar footerProgress;
	String selectedCircleName;
	String selectedCircleId;
	PullDownListView pullDownListView;

	String lastRefreshTime;

	boolean loading = false;

	/**
	 * pageIndex is read at call time, so the caller sets the page first; progress shows through
	 * the pull-down header rather than a loading dialog.
	 */
	final void loadPutCircles() {
		NearbyRequest request = new NearbyRequest();
		request.uid = AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		request.pageNum = String.valueOf(pageIndex);
		request.pageSize = String.valueOf(20);
		request.setUrl(ApiUrls.hotCircles);

		new CirclePutLoadTask(this, request).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pulldown_list_layout, null, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An exception while building the list is printed and swallowed, and execution continues
		// with the refresh steps below.
		try {
			pullDownListView = (PullDownListView) getView().findViewById(
					R.id.pull_container);
			pullDownListView
					.setRefreshListioner(new CirclePutRefreshListener(this));
			listView = pullDownListView.getListView();
			// footer
			footerLayout = (RelativeLayout) LayoutInflater.from(getActivity())
					.inflate(R.layout.listview_footer, null);
			moreButton = (Button) footerLayout.findViewById(R.id.footer_more);
			footerProgress = (ProgressBar) footerLayout
					.findViewById(R.id.footer_progress);
			listView.addFooterView(footerLayout);
			// listview item listener
			listView.setOnItemClickListener(new CirclePutItemClickListener(this));
			// listview scroll load more
			listView.setOnScrollListener(new CirclePutScrollListener(this));
			// creat adapter
			adapter = new CircleListAdapter(getActivity(), listView);
			adapter.setItems(circles);
			listView.setAdapter(adapter);

			listView.setFocusable(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A saved refresh time is shown when present and not empty; an empty circles list then
		// overwrites it with the current time.
		if (lastRefreshTime != null && !lastRefreshTime.equals("")) {
			pullDownListView.setTime(lastRefreshTime);
		}

		// The first page is requested only when the list is empty, so a fragment that already
		// holds circles keeps them without a new request.
		if (circles.size() == 0) {
			pullDownListView.showRefreshing();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			pullDownListView.setTime(sdf.format(new Date()));

			loadPutCircles();
			// isRefreshing marks the first load as running.
			isRefreshing = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The null check covers an adapter that was never created, e.g. when the try block above
		// threw before reaching it.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

	}
}
