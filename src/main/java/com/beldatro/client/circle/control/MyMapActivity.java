/*
 * Shows a Baidu map with a search box, a locate button and a popup, and returns a picked address
 * with coordinates to its caller. When the intent brings lat and lon, onCreate marks that point
 * and puts the address in the search box; otherwise it registers a location listener. Searches and
 * reverse geocoding share one MKSearch, whose results arrive at MapSearchListener, and each search
 * or locate also posts a delayed task so its progress bar can be cleared. The popup is added once
 * in onCreate and moved by showPopup. returnAddress sends the popup text and the lat and lon
 * fields back with result code 6.
 */
package com.beldatro.client.circle.control;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.beldatro.R;
import com.beldatro.client.utils.CommonUtils;

/**
 * 功能： 百度地图展示
 */
public class MyMapActivity extends MapActivity implements View.OnClickListener {
	private ImageButton locButton;// 定位按钮
	private ImageButton searchButton = null;// 搜索按钮
	MyLocationOverlay locationOverlay = null; // 当前位置图层
	BMapManager mapManager = null;// 百度管理地图
	LocationListener locationListener;// 定位服务
	private String address;// 地址详细描述
	private ImageButton backButton;// 返回
	ProgressBar locProgress;// 定位进度条
	ProgressBar searchProgress;// 搜索进度条
	AutoCompleteTextView searchKey;// 搜索字符框
	View popView;// 弹出视图
	TextView snippetText;// 弹出文本框

	String[] suggestions = {};
	MapView mapView = null;// 地图视图
	MKSearch mkSearch = null;// 搜索服务
	int resultCode = 6;// 返回的请求码
	double lat = 0;// 纬度
	double lon = 0;// 经度
	private String apiKey = "YOUR_BAIDU_MAP_KEY";// 百度地图的Key
	TextWatcher textWatcher = new SearchTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏定义
		setContentView(R.layout.mymapview);

		// The manager is started before the views are wired, and it is handed to initMapActivity
		// before the MapView is configured.
		if (mapManager == null) {
			this.mapManager = new BMapManager(this.getApplication());
			this.mapManager.init(apiKey, new MapGeneralListener());
			this.mapManager.getLocationManager().setNotifyInternal(20, 5);
		}
		mapManager.start();
		backButton = (ImageButton) findViewById(R.id.poi_back);
		backButton.setOnClickListener(this);
		mapView = (MapView) this.findViewById(R.id.bmapView);
		searchButton = (ImageButton) findViewById(R.id.search);
		searchKey = (AutoCompleteTextView) findViewById(R.id.searchkey);
		searchKey.addTextChangedListener(textWatcher);
		locButton = (ImageButton) findViewById(R.id.loc_btn);
		locProgress = (ProgressBar) findViewById(R.id.progress1);
		searchProgress = (ProgressBar) findViewById(R.id.progress2);
		searchButton.setOnClickListener(this);
		locButton.setOnClickListener(this);
		super.initMapActivity(mapManager);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		// 设置弹击视图
		popView = getLayoutInflater().inflate(R.layout.map_popview, null);

		snippetText = (TextView) popView.findViewById(R.id.snippet);
		snippetText.setOnClickListener(new MyMapClickListener(this));
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// The popup is added hidden, bottom-centred on its point. showPopup
		// later moves it to a point and shows it.
		popView.setVisibility(View.GONE);
		// 搜索实例
		mkSearch = new MKSearch();
		// Replies to both the search button's POI search and the locate button's reverse geocode
		// are delivered to the MapSearchListener given here.
		mkSearch.init(mapManager, new MapSearchListener(this));

		lat = getIntent().getDoubleExtra("lat", 0);
		lon = getIntent().getDoubleExtra("lon", 0);
		address = getIntent().getStringExtra("address");

		// A pair of zero coordinates, which is also what missing extras give, counts as no
		// location. In that case the location overlay is added and updates are requested from the
		// manager's location manager.
		if (lat == 0 && lon == 0) {// 没有附属的坐标，就定位获取当前坐标集找到地址
			locationOverlay = new MyLocationOverlay(this, mapView);
			mapView.getOverlays().add(locationOverlay);// 添加位置覆盖物
			locationListener = new MapLocationListener(this);
			if (this.mapManager == null) {
				this.mapManager = new BMapManager(this.getApplication());
				this.mapManager.init(apiKey, new MapGeneralListener());
				this.mapManager.getLocationManager().setNotifyInternal(20, 5);
			}
			// The listener is kept in a field so onDestroy can unregister it; in the other branch
			// it stays null and no removal happens.
			mapManager.getLocationManager().requestLocationUpdates(locationListener);
		} else {
			// With coordinates given, the locate progress bar is hidden at once, since no location
			// request is pending.
			locProgress.setVisibility(View.GONE);
			GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			mapView.getController().setCenter(point);
			locationOverlay = new MyLocationOverlay(this, mapView);
			mapView.getOverlays().add(locationOverlay);// 添加位置覆盖物

			Drawable marker = this.getResources().getDrawable(R.drawable.point);
			marker.setBounds(-CommonUtils.dpToPx(this, 18.0F), -CommonUtils.dpToPx(this, 30.0F),
					CommonUtils.dpToPx(this, 18.0F), 0);
			// The marker item carries the address as both title and snippet. The bounds set above
			// (18 dp either side, 30 dp up) keep the pin's tip on the point.
			MarkerItemOverlay itemOverlay = new MarkerItemOverlay(this, marker);
			GeoPoint point1 = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			itemOverlay.addItem(new OverlayItem(point1, address, address));
			mapView.getOverlays().add(itemOverlay);
			mapView.invalidate();
			mapView.getController().animateTo(point1);
			// Setting the address text also notifies the text watcher attached earlier.
			searchKey.setText(address);
		}
	}

	/**
	 * 功能： 用户单击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:// 搜索按钮
			searchProgress.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchKey.getWindowToken(), 0);// 隐藏输入法
			// An empty city name is passed along with the box's text as the keyword, and the
			// results come back asynchronously to MapSearchListener.
			mkSearch.poiSearchInCity("", searchKey.getText().toString());// 开始搜索
			// The task runs 5000 ms later on the shared handler, whether or not results have
			// arrived.
			android.toolkit.HandlerHub.getHandler().postDelayed(new MapLocationFailRunnable(this), 5000);// 搜索超时，自动取消进度条
			break;
		case R.id.poi_back:
			this.finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.loc_btn:
			// A visible locate bar means a locate is still in progress, so repeated taps are
			// ignored until the bar is hidden.
			if (locProgress.getVisibility() == View.GONE) {
				locProgress.setVisibility(View.VISIBLE);// 开始显示点位进度条
				// The last known fix may be null, in which case the map does not move and only the
				// timeout below runs. A fix at latitude 39.9 becomes 39900000 microdegrees.
				Location location = mapManager.getLocationManager().getLocationInfo();
				if (location != null) {
					GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6),// 取得纬度
							(int) (location.getLongitude() * 1E6));// 取得经度
				    mapView.getController().animateTo(point);// 执行动画，中心到当前位置
					locationOverlay = new MyLocationOverlay(this, mapView);
					mapView.getOverlays().add(locationOverlay);// 添加位置覆盖物
					// The reverse geocode turns the point into an address, which is delivered to
					// MapSearchListener.
					mkSearch.reverseGeocode(point);
					mapView.invalidate();// 刷新
				}
				// Posted 3000 ms later even when a fix was found.
				android.toolkit.HandlerHub.getHandler().postDelayed(new MapStartupFailRunnable(this), 3000);// 定位超时，自动取消进度条
			}
			break;
		}
	}

	/**
	 * 功能： 退出事件
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		if (mapManager != null) {
			// Location updates are removed before the manager is stopped; the listener exists only
			// when onCreate had no coordinates.
			if (locationListener != null) {
				mapManager.getLocationManager().removeUpdates(locationListener);
			}
			mapManager.stop();
		}
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * 创建视图前执行此方法
	 * @param id
	 * @return
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		// Only id 11 yields a dialog; any other id returns null.
		case 11:
			dialog = new ProgressDialog(this);
			dialog.setMessage("加载中...请稍候");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			break;
		}
		return dialog;
	}

	/**
	 * 功能： 地图弹框事件
	 *
	 * @param point
	 * @param text
	 */
	public final void showPopup(GeoPoint point, String text) {
		// The popup's MapView.LayoutParams carry a geographic point, so setting point and calling
		// updateViewLayout moves the view to that place. It is made visible only after its text
		// and position are set.
		MapView.LayoutParams geoParams = (MapView.LayoutParams) popView.getLayoutParams();
		geoParams.point = point;
		snippetText.setText(text);
		mapView.updateViewLayout(popView, geoParams);
		popView.setVisibility(View.VISIBLE);
		mapView.invalidate();
	}

	// 把弹出框中的地址和经纬度返回给调用界面
	static void returnAddress(MyMapActivity activity) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The address is the popup's current text. lat and lon are the activity's fields as they
		// stand: set from the intent in onCreate, and 0 when none were given.
		bundle.putString("address", activity.snippetText.getText().toString());
		bundle.putDouble("lat", activity.lat);
		bundle.putDouble("lon", activity.lon);
		intent.putExtras(bundle);
		activity.setResult(activity.resultCode, intent);
		activity.finish();
	}

	// 隐藏定位和搜索进度条
	static void hideProgressBars(MyMapActivity activity) {
		// Both bars are hidden with no message, unlike handleTimeout.
		activity.locProgress.setVisibility(View.GONE);
		activity.searchProgress.setVisibility(View.GONE);
	}

	// 定位或搜索超时，取消进度条并提示
	static void handleTimeout(MyMapActivity activity) {
		// A message is shown only for a bar that is still visible, so a locate or search that
		// already hid its bar produces no toast. With both bars visible, both messages are shown.
		if (activity.locProgress.getVisibility() == View.VISIBLE) {
			activity.locProgress.setVisibility(View.GONE);
			Toast.makeText(activity, "暂时无法定位到您的位置，请检测网络或重新定位", Toast.LENGTH_LONG).show();
		}
		if (activity.searchProgress.getVisibility() == View.VISIBLE) {
			activity.searchProgress.setVisibility(View.GONE);
			Toast.makeText(activity, "未搜到结果，请检测网络或重新搜索", Toast.LENGTH_LONG).show();
		}
		activity.searchProgress.setVisibility(View.GONE);
	}
}
