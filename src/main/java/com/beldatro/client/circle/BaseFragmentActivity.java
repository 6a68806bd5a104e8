/*
 * Base class for the app's fragment activities. onCreate registers the activity with
 * ActivityStack, and onResume and onPostResume both record user activity through AppSettings.
 * backToStart sends an intent marked intent_to 1000 to StartActivity, and onNewIntent finishes any
 * subclass that receives that mark. requestLocation stores a last known fix in static latitude and
 * longitude shared by all subclasses, or starts a Baidu BMapManager lookup when no fix exists.
 * onDestroy dismisses the loading dialog and stops the map manager.
 */
package com.beldatro.client.circle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.StartActivity;
import com.beldatro.client.utils.ActivityStack;
import com.beldatro.client.widget.LoadingDialog;

/**
 * FragmentActivity的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * 请求等待显示
	 */
	protected LoadingDialog loadingDialog = null;
	
	/**
	 * 缺省标志
	 */
	private int flag = 0;

	/**
	 * Created only by requestLocation when no last known location exists; stopped before each
	 * replacement and in onDestroy.
	 */
	private BMapManager mapManager;

	/**
	 * 自定义显示对话框
	 * @param title 标题
	 * @param msg 消息内容
	 */
	private void showAlert(String title, String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(msg);

		dialog.setNegativeButton(this.getResources().getText(R.string.sure), new DismissDialogListener(this));
		dialog.show();
	}

	/**
	 * 回退启动页（首页）
	 */
	protected final void backToStart() {
		Bundle bundle = new Bundle();
		// The value 1000 is the mark that onNewIntent checks to finish an activity.
		bundle.putInt("intent_to", 1000);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(BaseFragmentActivity.this, StartActivity.class);
		// CLEAR_TOP removes activities above an existing StartActivity, and SINGLE_TOP lets that
		// instance receive the intent through onNewIntent instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// 用户名
	protected String username = AppSettings.getString("username", "");
	// 用户密码
	protected String password = AppSettings.getString("password", "");
	// 状态
	protected int state = 1;

	/**
	 * 请求定位
	 */
	public final void requestLocation() {

		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		//设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		//设置是否要求海拔、方位
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		//设置是否允许运营商收费
		criteria.setCostAllowed(true);
		//设置对电源的需求
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// The true argument limits the choice to enabled providers, so provider is null when none
		// fits.
		String provider = locationManager.getBestProvider(criteria, true);
		Location location = null;

		if (provider != null) {

			// Fallback order is the best provider, then the network provider, then GPS; each is
			// asked only while location is still null.
			location = locationManager.getLastKnownLocation(provider);
		}

		if (location == null) {

			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if (location == null) {

			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		// The coordinates are static and shared by every subclass. They are updated only when the
		// latitude or the longitude differs from the stored one; the same fix changes nothing and
		// starts no Baidu lookup.
		if (location != null && (location.getLatitude() - latitude != 0 || location.getLongitude() - longitude != 0)) {

			latitude = location.getLatitude();
			longitude = location.getLongitude();

		} else if (location == null) {

			// With no cached fix anywhere, any earlier manager is stopped and replaced, so
			// repeated calls keep a single manager.
			if (mapManager != null) {

				mapManager.stop();
			}
			mapManager = null;

			if (mapManager == null) {

				mapManager = new BMapManager(this);
				mapManager.init("YOUR_BAIDU_MAP_KEY", new BaiduMapGeneralListener(this));
			}

			CircleLocationListener circleLocationListener = new CircleLocationListener(this);

			// The listener is registered before getLocationInfo and start, so it is in place when
			// the first result arrives.
			mapManager.getLocationManager().requestLocationUpdates(circleLocationListener);
			mapManager.getLocationManager().getLocationInfo();

			mapManager.start();
		}
	}

	/**
	 * 显示网络错误对话框
	 */
	public final void showNetworkError() {
		// Picks one of two warnings by connectivity: a network-settings hint when disconnected, a
		// busy-server hint otherwise.
		if (!AppSettings.isNetworkConnected()) {
			showAlert("警告", "您的网络出现异常，请检查网络设置");
		} else {
			showAlert("警告", "网络或服务器繁忙，请稍候重试");
		}
	}

	/**
	 * 点击事件触发方法，必须由子类实现
	 * @param v 被点击的View实例
	 */
	@Override
	public abstract void onClick(View v);

	/**
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 压入当前活动
		ActivityStack.register(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Only id 0 builds a dialog, the exit confirmation; every other id returns null, so no
		// dialog is created for it.
		switch (id) {

		case 0:
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.notice_title).setMessage("确定退出么？")
			.setPositiveButton(R.string.sure,new DismissDialogAndReloadListener(this))
			.setNegativeButton(R.string.cancle,
					new DismissDialogListener2(this)).create();
			break;

		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	// ////////////////////////////////////////////////////////////
	// 活动周期监听
	// ////////////////////////////////////////////////////////////
	/**
	 * @see Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed before destruction so its window is not left attached to
		// a finished activity.
		if (this.loadingDialog == null) {
			flag = 0;
		} else {
			flag = 0;
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		
		if (this.mapManager != null) {

			this.mapManager.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {

			// getInt returns 0 when the key is missing, so only an intent built with intent_to
			// 1000, as backToStart does, finishes this activity.
			int intentTo = bundle.getInt("intent_to");

			if (1000 == intentTo) {
				finish();
			}
		}
		super.onNewIntent(intent);
	}

	/**
	 * @see Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppSettings.markUserOperate();
	}

	/**
	 * @see Activity#onPostResume()
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();
		AppSettings.markUserOperate();
	}
	
	// 经纬度
	public static double latitude = 0;

	/**
	 * Static like latitude, so one value pair serves the whole process; both start at 0 and change
	 * when requestLocation reads a differing fix.
	 */
	public static double longitude = 0;
}
