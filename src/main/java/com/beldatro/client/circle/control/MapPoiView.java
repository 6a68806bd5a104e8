/*
 * Opens a Baidu map centred on one point passed as lat and lon extras and marks it with a single
 * pin, or shows a not-found toast when both are 0. A BMapManager is created and started in
 * onCreate, stopped in onPause, started again in onResume and destroyed in onDestroy. The back
 * button or back key closes the screen with a slide-right animation.
 */
package com.beldatro.client.circle.control;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.beldatro.R;
import com.beldatro.client.utils.CommonUtils;

/**
 * 功能： 百度地图展示
 */
public class MapPoiView extends MapActivity {
	private MapView mapView = null;// 地图视图
	private ImageButton backButton;// 返回
	private double lat;// 纬度
	private double lon;// 经度
	int zoomLevel = 0;// 获取地图放大级别

	// 百度管理地图
	private BMapManager mapManager = null;
	// 百度地图的 Key
	private String apiKey = "YOUR_BAIDU_MAP_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// A missing extra defaults to 0, and a pair of zeros is later treated as no location.
		lat = this.getIntent().getDoubleExtra("lat", 0);// 纬度
		lon = this.getIntent().getDoubleExtra("lon", 0);// 经度

		if (mapManager == null) {
			this.mapManager = new BMapManager(this.getApplication());
			this.mapManager.init(apiKey, new MapGeneralListener());
			this.mapManager.getLocationManager().setNotifyInternal(20, 5);
		}
		mapManager.start();
		// The started manager is handed to initMapActivity before the MapView below is fetched and
		// configured.
		super.initMapActivity(mapManager);
		// 获取到mapView
		mapView = (MapView) this.findViewById(R.id.bmapView);
		// 是否用内置缩放控制器，默认为false
		mapView.setBuiltInZoomControls(true);
		// 缩放时是否重绘，默认为false
		mapView.setDrawOverlayWhenZooming(true);

		if (lat != 0 || lon != 0) {
			// GeoPoint takes integer microdegrees: latitude 39.915 becomes 39915000, and the int
			// cast drops anything finer than a millionth of a degree.
			GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));

			// 位置标记图标
			Drawable marker = this.getResources().getDrawable(R.drawable.point);
			// 为 Marker 设置边界圈
			marker.setBounds(-CommonUtils.dpToPx(this, 18.0F), -CommonUtils.dpToPx(this, 30.0F),
					CommonUtils.dpToPx(this, 18.0F), 0);
			// The bounds set above span 18 dp on each side of the point and 30 dp above it, with
			// the bottom edge at 0. The pin's tip therefore sits on the location inside a box 36
			// dp wide and 30 dp tall.
			PoiItemOverlay itemOverlay = new PoiItemOverlay(this, marker);
			// 用 OverlayItem 类的addItem()方法设置要显示的项目
			itemOverlay.addItem(new OverlayItem(point, "", ""));
			// 为了将标注添加到地图上，将它们作为一个 mapOverlays 类的对象进行加载
			mapView.getOverlays().add(itemOverlay);
			// Invalidating redraws the map so the new overlay shows before the view animates to
			// the point.
			mapView.invalidate();
			mapView.getController().animateTo(point);

			// 获取地图放大级别
			zoomLevel = mapView.getZoomLevel();
		} else {
			Toast.makeText(MapPoiView.this, "未找到地址", Toast.LENGTH_SHORT).show();
		}
		backButton = (ImageButton) findViewById(R.id.mv_back);
		backButton.setOnClickListener(new PoiCloseClickListener(this));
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
			this.finish();// 结束当前activity，返回
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * @see com.baidu.mapapi.MapActivity#isRouteDisplayed()
	 */

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * <p>
	 * Title: onPause
	 * </p>
	 * <p>
	 * Description: 功能：地图暂停
	 * </p>
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// Stopping the manager while paused, and starting it again in onResume, keeps it running
		// only while the screen is in the foreground.
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	/**
	 * <p>
	 * Title:onResume
	 * </p>
	 * <p>
	 * Description: 功能：地图启动
	 * </p>
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		mapManager.start();
		super.onResume();
	}

	/**
	 * 功能：地图销毁
	 *
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The manager is destroyed and set to null so later null checks treat it as gone.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}
}
