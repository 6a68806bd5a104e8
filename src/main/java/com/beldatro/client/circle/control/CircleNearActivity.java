/*
 * Fragment that lists circles near the device, obtaining a location first and then requesting
 * pages of circles for those coordinates. onActivityCreated builds the pull-down list, a footer
 * whose button loads the next page, and an adapter bound to circles. When circles is empty it
 * calls updateLocation and stamps the refresh time. updateLocation either skips the location
 * lookup when there is no network or starts LocationHelper, whose callback onLocationReceived
 * stores the fix, loads and stops location updates. loadNearCircles sends the request only when
 * latitude or longitude is non-zero; otherwise it shows a toast and ends the refresh.
 */
package com.beldatro.client.circle.control;

import android.location.Location;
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
import com.beldatro.client.utils.LocationCallback;
import com.beldatro.client.utils.LocationHelper;
import com.beldatro.client.view.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleNearActivity extends BaseFragment implements LocationCallback {
	private View rootView7;
	RelativeLayout footerLayout;
	private ListView listView;
	Button moreButton;
	ProgressBar footerProgress;
	String provinceName;
	String cityName;
	String lastRefreshTime;

	PullDownListView pullDownListView;
	CircleListAdapter adapter;
	List circles = new ArrayList();
	boolean hasMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment starts at page 1 each time it is created, and the footer button advances
		// it.
		pageIndex = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView7 = LayoutInflater.from(getActivity()).inflate(
				R.layout.pulldown_list_layout, null, false);
		return rootView7;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullDownListView = (PullDownListView) getView().findViewById(
				R.id.pull_container);
		pullDownListView
				.setRefreshListioner(new CircleNearLoadMoreListener(this));
		listView = pullDownListView.getListView();
		// footer

		footerLayout = (RelativeLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.listview_footer, null);
		moreButton = (Button) footerLayout.findViewById(R.id.footer_more);
		// The more button starts hidden and is shown below only when circles already holds entries
		// and hasMore is true.
		moreButton.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerLayout
				.findViewById(R.id.footer_progress);
		moreButton.setOnClickListener(this);
		listView.addFooterView(footerLayout);

		listView.setOnItemClickListener(new CircleNearItemClickListener(this));

		adapter = new CircleListAdapter(getActivity(), listView, (byte) 0);
		adapter.setItems(circles);
		listView.setAdapter(adapter);
		listView.setFocusable(false);

		// A stored refresh time is shown first; when circles is empty it is replaced by the
		// current time below.
		if (lastRefreshTime != null && !lastRefreshTime.equals("")) {
			pullDownListView.setTime(lastRefreshTime);
		}
		if (circles.size() == 0) {
			pullDownListView.showRefreshing();
			updateLocation();

			// The single-argument constructor formats with the device's default locale and time
			// zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			pullDownListView.setTime(sdf.format(new Date()));
			// isRefreshing is what the footer button checks, so no next-page load starts while
			// this first load is marked as running.
			isRefreshing = true;
		} else if (hasMore) {
			moreButton.setVisibility(View.VISIBLE);
		}
	}

	protected LocationHelper locationHelper = null;

	@Override
	public final void updateLocation() {
		// Both coordinates are reset to 0 so that, unless a new fix or the offline branch sets
		// them, loadNearCircles treats the location as unknown.
		latitude = 0.0;
		longitude = 0.0;
		pullDownListView.setTitleText("正在定位您的位置...");
		if (!AppSettings.isNetworkConnected()) {
			// 使用占位坐标直接加载
			latitude = 1;
			longitude = 1;
			loadNearCircles();
		} else {
			// The helper is initialised with the application context and this fragment as
			// callback, and the returned instance is kept so onLocationReceived and onDestroy can
			// stop it.
			LocationHelper.init(getActivity().getApplicationContext(), this);
			locationHelper = LocationHelper.startLocation();
		}
	}

	@Override
	public final void onLocationReceived(Location location) {
		if (location != null) {
			// A fix is copied only when its latitude or longitude differs from the stored one.
			// After the reset to 0, a fix at exactly 0, 0 is dropped and the load ends in the
			// "cannot locate" toast.
			if (location.getLatitude() - latitude != 0 || location.getLongitude() - longitude != 0) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		}
		// A null location still leads to a load, which, with both coordinates still 0 from
		// updateLocation, ends in the toast branch.
		loadNearCircles();
		// Location updates are stopped once the first callback has been handled.
		locationHelper.stopLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		if (locationHelper != null) {
			locationHelper.stopLocation();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.footer_more:
			// isRefreshing keeps a second page request from starting while one is marked running;
			// pageIndex is advanced before the request, e.g. from 1 to 2 on the first tap.
			if (!isRefreshing) {
				isRefreshing = true;
				footerLayout.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
				moreButton.setText("正在加载");
				pageIndex++;
				loadNearCircles();
			}
			break;
		}
	}

	private void loadNearCircles() {
		if (latitude != 0 || longitude != 0) {
			// The header title is set only for page 1 and only while getActivity() is non-null,
			// since getText needs an attached activity.
			if (pageIndex == 1) {
				if (getActivity() != null) {
					pullDownListView
							.setTitleText(getActivity()
									.getText(
											R.string.pull_to_refresh_refreshing_label));
				}
			}

			NearbyRequest request = new NearbyRequest();
			request.uid = AppSettings.getUid();
			request.userId = AppSettings.getUserId();
			request.pageNum = String.valueOf(pageIndex);
			request.pageSize = String.valueOf(20);
			// Latitude is sent as x and longitude as y.
			request.x = String.valueOf(latitude);
			request.y = String.valueOf(longitude);
			request.setUrl(ApiUrls.nearCircles);
			new CircleNearLoadTask(CircleNearActivity.this, request).execute();
		} else {
			showToast("手机暂时无法定位您的位置，请稍候再试");
			pullDownListView.onRefreshComplete();
			// isRefreshing is cleared so the footer button can start a load again.
			isRefreshing = false;
		}
	}
}
