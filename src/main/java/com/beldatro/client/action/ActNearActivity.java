/*
 * Lists activities near the user that have not yet ended, nearest first, inside a fragment tab. On
 * first creation it shows the refreshing header and calls updateLocation. updateLocation takes a
 * cached position from the Android location service, or, when there is none, starts a Baidu
 * location request whose listener calls loadNearActs. loadNearActs reads the local activity table,
 * drops items that have ended, computes each item's distance from the shared latitude and
 * longitude, sorts the items, and replaces acts. NearActsAdapter reads acts on every call. The
 * footer button checks the loading flag so that it cannot start a load while another is running.
 */
package com.beldatro.client.action;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.cache.ActionDao;
import com.beldatro.client.circle.control.BaseFragment;
import com.beldatro.client.result.CirActsListItem;
import com.beldatro.client.view.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 附近活动
 * */
public class ActNearActivity extends BaseFragment {

	private PullDownListView pullDownList;
	private ListView listView;
	private RelativeLayout footerLayout;
	private Button moreButton;
	private ProgressBar progressBar;
	private NearActsAdapter adapter;
	/**
	 * loadNearActs replaces this list rather than changing it in place. NearActsAdapter reads the
	 * field on every call, so it always sees the current list.
	 */
	List acts = new ArrayList();
	/**
	 * Starts as true, so the footer button does nothing until the first load finishes.
	 */
	boolean loading = true;
	private boolean hasMore = true;

	public static Boolean isLocating = false;
	private View rootView4;
	BMapManager mapManager2 = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		//获取引用
		pullDownList = (PullDownListView) getView().findViewById(R.id.pull_container);
		pullDownList.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));
		
		listView = (ListView) getView().findViewById(R.id.act_lv);
		listView.setSelector(new ColorDrawable(0));// 取消item默认选中

		// listview尾部
		footerLayout = (RelativeLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.listview_footer, null);
		moreButton = (Button) footerLayout.findViewById(R.id.footer_more);
		moreButton.setVisibility(View.GONE);

		progressBar = (ProgressBar) footerLayout
				.findViewById(R.id.footer_progress);
		moreButton.setOnClickListener(this);
		listView.addFooterView(footerLayout);

		adapter = new NearActsAdapter(this, this.getActivity());
		listView.setAdapter(adapter);
		pullDownList
				.setRefreshListioner(new NearRefreshListener(this));

		// listview的ItemClick监听
		listView.setOnItemClickListener(new NearItemClickListener(this));

		// When the view is rebuilt on the same fragment instance, acts is still filled. The list
		// is then shown again without reloading, and only the footer button is restored.
		if (acts.size() == 0) {
			pageIndex = 1;
			loading = true;
			pullDownList.showRefreshing();
			updateLocation();
		} else if (hasMore) {
			moreButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer_more:

			// The flag blocks a second tap while a load runs. After this load, hasMore is cleared
			// and the button is hidden, so no further pages are offered.
			if (!loading) {
				loading = true;
				footerLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				moreButton.setText("正在加载");

				// 加载更多
				pageIndex++;
				// loadNearActs rebuilds the whole list from the local table and sets loading back
				// to false.
				loadNearActs();
				progressBar.setVisibility(View.GONE);
				hasMore = false;
				hideMoreButton();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated without attaching it to a parent, because the fragment manager adds
		// the returned view itself.
		rootView4 = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.act, null,
				false);
		return rootView4;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void updateLocation() {
		// latitude and longitude are fields inherited from BaseFragment. NearLocationListener
		// reads and writes them as static members.
		latitude = 0;
		longitude = 0;
		pullDownList.setTitleText("正在定位您的位置...");
		// With no network, the starting point is 1,1 instead of 0,0. A cached fix found below
		// still replaces it.
		if (AppSettings.isNetworkConnected() == false)
		{
			latitude = 1;
			longitude = 1;
		}
		Location loc = null;
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Criteria cri = new Criteria();
		cri.setAccuracy(Criteria.ACCURACY_FINE);
		cri.setAltitudeRequired(false);
		cri.setBearingRequired(false);
		cri.setCostAllowed(true);
		cri.setPowerRequirement(Criteria.POWER_LOW);
		// Asks for the best enabled provider with fine accuracy and low power. If that gives no
		// fix, the cached fixes of the network provider and then the GPS provider are tried in
		// turn.
		String provider = locationManager.getBestProvider(cri, true);
		if (provider != null) {
			   loc = locationManager.getLastKnownLocation(provider);
		}
		if (loc == null) {
			 loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); 
		}
		if (loc == null) {
			 loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); 
		}
		if (loc != null) {
			// Both coordinates are replaced when the latitude or the longitude differs.
			if (loc.getLatitude() - latitude != 0 || loc.getLongitude() - longitude != 0) {
				latitude = loc.getLatitude();
				longitude = loc.getLongitude();
			}
		}
		// The asynchronous map lookup starts only when no provider has a cached fix. Otherwise the
		// list loads at once with the coordinates set above.
		if (loc == null) {
			startLocating();
		} else {
			loadNearActs();
		}

	}

	// 刷新前的两步：从第一页开始，收起"更多"
	void startLoading() {
		loading = true;
		pageIndex = 1;
	}

	void hideMoreButton() {
		moreButton.setVisibility(View.GONE);
	}

	/**
	 * 读本地活动表中尚未结束的活动，算出与当前位置的距离（米），近的在前。
	 */
	void loadNearActs() {
		// The string comparison below puts times in the right order only when stoptime uses this
		// same zero-padded pattern.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List all = ActionDao.loadActions("1", AppSettings.getUserId());
		List near = new ArrayList();
		float[] result = new float[1];
		for (int i = 0; i < all.size(); i++) {
			CirActsListItem item = (CirActsListItem) all.get(i);
			// Items with no stoptime are kept. An item is dropped only when its stop time sorts
			// before now.
			if (item.stoptime != null && item.stoptime.compareTo(now) < 0) {
				continue;
			}
			try {
				// x is passed as the latitude and y as the longitude, and the result in meters is
				// stored as a string. A null or unparsable coordinate throws a RuntimeException,
				// which leaves length null.
				Location.distanceBetween(latitude, longitude, Double.parseDouble(item.x), Double.parseDouble(item.y), result);
				item.length = String.valueOf(result[0]);
			} catch (RuntimeException e) {
				item.length = null;
			}
			near.add(item);
		}
		// Items with no distance compare as Double.MAX_VALUE and end up last; for example,
		// distances 300, none and 120 sort as 120, 300, none. Collections.sort is stable, so items
		// with equal distances keep their table order.
		Collections.sort(near, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				return Double.compare(distance((CirActsListItem) a), distance((CirActsListItem) b));
			}
		});
		acts = near;
		adapter.notifyDataSetChanged();
		loading = false;
		// Closes the pull header in every case: after a refresh, after the first location, and
		// after a footer-button load.
		pullDownList.onRefreshComplete();
	}

	private static double distance(CirActsListItem item) {
		// length holds either null or a value written by String.valueOf(float) in loadNearActs, so
		// parsing it here works for the items that method prepared.
		return item.length == null ? Double.MAX_VALUE : Double.parseDouble(item.length);
	}

	@Override
	public final void startLocating() {
		// Every call builds and starts a new BMapManager. NearLocationListener removes itself from
		// it after its first callback. The previous manager is stopped first.
		if (mapManager2 != null) {
			mapManager2.stop();
			mapManager2.destroy();
		}
		mapManager2 = null;
		if (mapManager2 == null) {
			mapManager2 = new BMapManager(this.getActivity());
			mapManager2.init("YOUR_BAIDU_MAP_KEY", null);
		}
		// The listener is registered before start() is called. In its callback it copies the
		// coordinates when they differ and then calls loadNearActs.
		LocationListener bdll= new NearLocationListener(this);
		mapManager2.getLocationManager().requestLocationUpdates(bdll);
        mapManager2.getLocationManager().getLocationInfo();
        mapManager2.start();
	}
}
