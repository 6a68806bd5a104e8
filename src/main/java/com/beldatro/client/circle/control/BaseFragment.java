/*
 * Base for the app's fragments, with shared helpers for dialogs, page launching, a counted loading
 * dialog and device location. showLoading and hideLoading must be paired, since the dialog closes
 * only once every show has been matched by a hide. updateLocation tries the platform's cached
 * fixes and falls back to startLocating; results go into static fields shared by every fragment.
 * Handlers registered with HandlerHub in onCreate are all removed again in onDestroy.
 */
package com.beldatro.client.circle.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.beldatro.AppSettings;
import com.beldatro.Cancellable;
import com.beldatro.R;
import com.beldatro.client.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected View rootView;
	protected LoadingDialog loadingDialog = null;
	int requestCount = 0;

	/**
	 * Read from AppSettings once in the constructor, so later changes to the stored values are not
	 * seen by an existing fragment.
	 */
	protected String username;
	protected String password;

	public static double latitude;
	public static double longitude;

	public int pageIndex = 1;
	public boolean isRefreshing = false;

	private BMapManager mapManager;

	private List<Pair<Integer, Handler.Callback>> handlerPairs = new ArrayList<Pair<Integer, Handler.Callback>>();

	public BaseFragment() {
		super();
		username = AppSettings.getString("username", "");
		password = AppSettings.getString("password", "");

	}

	private void showMessageDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setNegativeButton(getResources().getText(R.string.sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	protected static String getUserId() {
		return AppSettings.getUserId();
	}

	public void updateLocation() {
		Location _location = null;
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// Only enabled providers are considered; the fallbacks below try the network and then the
		// GPS last-known fix when the best provider has none.
		String bestProvider = locationManager.getBestProvider(criteria, true);
		if (bestProvider != null) {
			_location = locationManager.getLastKnownLocation(bestProvider);
		}
		if (_location == null) {
			_location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (_location == null) {
			_location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (_location != null) {
			// The fields are only overwritten when a coordinate differs, but the current values
			// are persisted to AppSettings in either case.
			if (_location.getLatitude() - latitude != 0 || _location.getLongitude() - longitude != 0) {
				latitude = _location.getLatitude();
				longitude = _location.getLongitude();
			}

			AppSettings.putString("lat", String.valueOf(latitude));
			AppSettings.putString("lon", String.valueOf(longitude));
		}
		// With no cached fix from any provider, fall back to active locating through the map
		// library.
		if (_location == null) {
			startLocating();
		}
	}

	public final void showLoading(Cancellable cancellable) {
		// Only the first call creates the dialog and attaches its cancel listener, so the
		// cancellable passed by later callers is not wired to the dialog.
		if (loadingDialog == null) {
			try {
				loadingDialog = new LoadingDialog(getActivity());
				loadingDialog.show();
			} catch (Exception ex) {
				loadingDialog = null;
				System.gc();
				return;
			}
			LoadingDialog.init();
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new FragmentCancelListener(this, cancellable));
		}
		// Example: two showLoading calls leave one dialog and a count of 2; the first hideLoading
		// keeps it at 1, the second reaches 0 and dismisses it.
		++requestCount;
	}

	public final void startPage(Class cls, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(getActivity(), cls);
		startActivity(intent);
	}

	public final void startPageForResult(Class cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(getActivity(), cls);
		startActivityForResult(intent, requestCode);
	}

	public final void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	protected final void showAlert(String title, String msg) {
		if (getActivity().isFinishing())
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setNegativeButton(getResources().getText(R.string.sure), new LogoutClickListener(this));
		builder.show();
	}

	public void startLocating() {
		// Any previous manager is stopped and destroyed first, so repeated calls keep a single
		// active instance.
		if (mapManager != null) {
			mapManager.stop();
			mapManager.destroy();
		}
		mapManager = null;
		if (mapManager == null) {
			mapManager = new BMapManager(getActivity());
			mapManager.init("YOUR_BAIDU_MAP_KEY", new BaseMapListener(this));
		}
		LocationUpdateListener locationListener = new LocationUpdateListener(this);
		mapManager.getLocationManager().requestLocationUpdates(locationListener);
		mapManager.getLocationManager().getLocationInfo();
		mapManager.start();
	}

	public final void hideLoading() {
		if (loadingDialog == null) {
			requestCount = 0;
		} else {
			--requestCount;
			if (requestCount <= 0) {
				requestCount = 0;
				if (loadingDialog != null) {
					try {
						loadingDialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Cleared even when dismiss throws, so the next showLoading builds a fresh dialog.
				loadingDialog = null;
			}
		}
	}

	public final void showNetworkError() {
		// The message depends on connectivity: when offline it asks the user to check network
		// settings, otherwise it reports the network or server as busy.
		if (!AppSettings.isNetworkConnected()) {
			final String msg = "您的网络出现异常，请检查网络设置";
			showMessageDialog("警告", msg);
		} else {
			final String msg = "网络或服务器繁忙，请稍候重试";
			showMessageDialog("警告", msg);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseFragmentMessageHandler handler = new BaseFragmentMessageHandler(this);
		final int logoutMessageType = 30001;
		// Registered under logoutMessageType; the pair is also stored so onDestroy can unregister
		// exactly this handler.
		android.toolkit.HandlerHub.register(logoutMessageType, handler);
		handlerPairs.add(new Pair<Integer, Handler.Callback>(logoutMessageType, handler));
	}

	@Override
	public void onDestroy() {
		for (Pair<Integer, Handler.Callback> item : handlerPairs) {
			android.toolkit.HandlerHub.unregister(item.first, item.second);
		}
		handlerPairs.clear();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppSettings.markUserOperate();
	}
}
