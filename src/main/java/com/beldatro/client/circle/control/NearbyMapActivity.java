/*
 * Shows a Baidu map centred on one point and lets the user tap the address bubble to confirm it.
 * The intent flags choose the launch mode: with 1, the "desc" text is searched as a POI and the
 * search callback drops a marker on the first hit; with 2, the string "lat"/"lon" extras are
 * placed as a marker directly. A reverse-geocode result moves the popup bubble to the point and
 * shows its address. Tapping the bubble hands off to NearbyMapSubmitListener. onCreate creates and
 * starts the BMapManager before initMapActivity, and onDestroy destroys it.
 */
package com.beldatro.client.circle.control;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.beldatro.R;
import com.beldatro.client.utils.CommonUtils;

public class NearbyMapActivity extends MapActivity implements View.OnClickListener {
	private MyLocationOverlay locationOverlay = null;
	private BMapManager mapManager = null;
	MapView mapView = null;
	private ImageButton backButton;
	ProgressBar progressBar;
	View popView;
	MKSearch search = null;
	TextView snippetText;
	
	/**
	 * Result code passed to setResult; it is not RESULT_CANCELED, so the handler in NearbyActivity
	 * reads the bundle.
	 */
	int resultCode = 7;

	private String mapKey = "YOUR_BAIDU_MAP_KEY";

	String address = "";

	/**
	 * Set only on the flag-2 path; otherwise they are returned as 0,0, which NearbyActivity treats
	 * as having no position.
	 */
	double latitude = 0;
	double longitude = 0;

	private ProgressDialog progressDialog;

	// Hands the shown address and coordinates back to the caller.
	void returnSelectedAddress() {
		// The keys "address", "lat" and "lon" are the ones NearbyActivity reads for request code
		// 11; the address is whatever showPointInfo last put in the bubble.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("address", snippetText.getText().toString());
		bundle.putDouble("lat", latitude);
		bundle.putDouble("lon", longitude);
		intent.putExtras(bundle);
		setResult(resultCode, intent);
		finish();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Moves the bubble by changing the anchor point in its MapView.LayoutParams and applying them
	 * again; this only works because onCreate added popView to mapView with MapView layout params.
	 */
	public final void showPointInfo(GeoPoint point, String addr) {
		MapView.LayoutParams layoutParam = (MapView.LayoutParams) popView
				.getLayoutParams();
		layoutParam.point = point;

		snippetText.setText(addr);
		mapView.updateViewLayout(popView, layoutParam);
		popView.setVisibility(View.VISIBLE);
		mapView.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nm_back:
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				break;
			default:
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nearby_map);

		// The manager has to be initialised with the key and started before initMapActivity below
		// can use it.
		if (mapManager == null) {
			mapManager = new BMapManager(getApplication());
			mapManager.init(mapKey, new MapInitListener());
		}

		mapManager.start();

		backButton = (ImageButton) findViewById(R.id.nm_back);
		backButton.setOnClickListener(this);
		
		progressBar=(ProgressBar) findViewById(R.id.nm_progress);

		mapView = (MapView) findViewById(R.id.nm_mapView);

		super.initMapActivity(mapManager);

		mapView.setBuiltInZoomControls(true);
		// 设置在缩放动画过程中也显示overlay,默认为不绘制
		mapView.setDrawOverlayWhenZooming(true);

		popView = this.getLayoutInflater().inflate(R.layout.map_popview, null);
		snippetText = (TextView) popView.findViewById(R.id.snippet);
		snippetText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 存入地图历史记录，再把地址返回
				new NearbyMapSubmitListener(NearbyMapActivity.this).onClick(v);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});
		// 81: bottom, horizontally centered
		mapView.addView(popView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, null, 81));

		popView.setVisibility(View.GONE);

		search = new MKSearch();
		search.init(mapManager, new MKSearchListener() {
			// 在此处理详细信息结果

			public void onGetAddrResult(MKAddrInfo res, int error) {

				// Any non-zero error leaves the bubble hidden; on success only the first POI of
				// the result is shown.
				if (error != 0) {
					return;
				}

				showPointInfo(res.poiList.get(0).pt, res.poiList.get(0).address);
			}

			public void onGetPoiDetailSearchResult(int type, int iError) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

			}

			// 获取poi搜索
			public void onGetPoiResult(MKPoiResult res, int type, int error) {

				// The progress bar is hidden on both failure and success, and only the first POI
				// is used.
				if (error != 0 || res == null) {
					progressBar.setVisibility(View.GONE);
					return;
				}

				GeoPoint pt = res.getPoi(0).pt;
				progressBar.setVisibility(View.GONE);
				
	            Drawable marker = getResources().getDrawable(R.drawable.point);  //得到需要标在地图上的资源
	            // Bounds of (-18dp, -30dp, 18dp, 0) centre the 36dp-wide marker horizontally with
	            // its bottom edge on the point, so the pin's tip marks the spot.
	            marker.setBounds(-CommonUtils.dpToPx(NearbyMapActivity.this, 18), -CommonUtils.dpToPx(NearbyMapActivity.this, 30), 
	            		 CommonUtils.dpToPx(NearbyMapActivity.this, 18),0);   //为maker定义位置和边界 
	            
	            PointOverlay overlay = new PointOverlay(NearbyMapActivity.this,marker); //添加ItemiziedOverlay实现类
	            OverlayItem overlayItem = new OverlayItem(pt, res.getPoi(0).name, res.getPoi(0).address);   //创建item，标题是地点名称
	            overlay.addItem(overlayItem);   //添加item
	
	            mapView.getOverlays().add(overlay);  //添加ItemiziedOverlay实例到mapView
	            mapView.invalidate();   //刷新地图

				mapView.getController().animateTo(pt);
			}
		});

		// The flags must equal exactly 1 or 2; any other value shows an empty map with the
		// progress bar still visible.
		if (this.getIntent().getFlags() == 1) {

			address = this.getIntent().getExtras().getString("desc");
			// An empty city string is passed, with the stored address as the search keyword.
			search.poiSearchInCity("", address);

		} else if (getIntent().getFlags() == 2) {

			Bundle bundle = new Bundle();
			bundle = getIntent().getExtras();

			// The coordinates arrive as strings, so Double.valueOf throws if either extra is
			// missing or not numeric.
			latitude = Double.valueOf(bundle.getString("lat"));
			longitude = Double.valueOf(bundle.getString("lon"));
			address = bundle.getString("address");

			// GeoPoint takes integer microdegrees, e.g. 39.915 × 1E6 gives 39915000; the cast
			// truncates any further decimals.
			GeoPoint pt = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
            Drawable marker = getResources().getDrawable(R.drawable.point);  //得到需要标在地图上的资源
            marker.setBounds(-CommonUtils.dpToPx(this, 18), -CommonUtils.dpToPx(this, 30), 
            				CommonUtils.dpToPx(this, 18),0);   //为maker定义位置和边界 
            
            PointOverlay overlay = new PointOverlay(this,marker);
            OverlayItem overlayItem = new OverlayItem(pt, "","" );   //创建item
            overlay.addItem(overlayItem);   //添加item

            mapView.getOverlays().add(overlay);  //添加ItemiziedOverlay实例到mapView
            mapView.invalidate();   //刷新地图
			mapView.getController().animateTo(pt);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Create Dialog
	 */

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
			case 0:
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("加载中...请稍候");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				dialog = progressDialog;
				break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (locationOverlay != null && locationOverlay.isMyLocationEnabled()) {
			locationOverlay.disableMyLocation();
		}

		// Destroying and nulling the manager releases the map engine that onCreate started.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes with the same slide-right animation as the on-screen back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
