/*
 * Shows a list headed by the device's current position and followed by the current user's saved
 * map searches, then hands a chosen location back to the activity that started it. Pressing Enter
 * or the search button with text in the box opens NearbyMapActivity with request code 7.
 * onActivityResult passes that screen's address and coordinates to returnResult, which sets result
 * code 6 and finishes. The footer text clears the saved history, both in memory and in the
 * database table "map". The progress dialog with id 0 is built by onCreateDialog and discarded
 * with removeDialog(0) on resume and whenever a result comes back.
 */
package com.beldatro.client.circle.control;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.cache.MapDao;
import com.beldatro.client.result.LoginResult;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 地图搜索历史纪录
 */
public class MapHistoryActivity extends BaseActivity {
	/**
	 * Footer row whose text is the clear-history control; it is attached to the list only while
	 * saved records exist.
	 */
	private RelativeLayout footerView;// listview的脚部布局视图
	private TextView footerText;// listview的脚部文本控件
	private ProgressDialog progressDialog;// 进度加载条
	boolean fromNearby;// 是否是NearbyMapActivity中来

	private ImageButton backButton;// 返回
	private EditText searchInput;//搜索框
	private Button searchButton;//搜索按钮
	private ListView listView;// 地图搜索历史列表视图
	private MapHistoryAdapter adapter;//数据适配器
	
	/**
	 * Entry 0 is the LoginResult for the current position: code holds the label, message holds the
	 * latitude and sessionToken holds the longitude. Stored records follow it.
	 */
	List historyList = new ArrayList();//历史记录数据列表
	//定义发起请求，返回数据的请求码
	private int resultCode = 6;//返回的请求码
	/**
	 * Result code 6 is sent back to this activity's caller, while 7 tags the NearbyMapActivity
	 * search so onActivityResult can recognise its reply.
	 */
	private int requestCode = 7;//启动请求码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_history);
		//获取记录的历史信息
		//获取当前位置
		LoginResult entity = new LoginResult();//存储当前位置信息
		// latitude and longitude are inherited fields; they are converted with String.valueOf
		// because this entry keeps them in its string fields.
		entity.code = "当前位置";//描述
		entity.message = String.valueOf(latitude);//纬度
		entity.sessionToken = String.valueOf(longitude);//经度
		historyList.add(entity);//存入当前位置
		//存入历史数据
		String userId = AppSettings.getUserId();
		// Saved searches are loaded by user id and appended after the current position. The list
		// order is therefore the current position first, then the order loadMaps returns.
		List items = MapDao.loadMaps(userId);
		historyList.addAll(items);
		//初始化界面控件
		backButton = (ImageButton) findViewById(R.id.nh_back);
		listView = (ListView) findViewById(R.id.nh_lv);
		searchInput = (EditText) findViewById(R.id.nh_search);
		searchButton = (Button) findViewById(R.id.nh_search_btn);
		//初始化listview的脚布视图
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.nearbymap_history_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.nhf_tv);// 脚步文本控件
		footerText.setOnClickListener(this);
		//如果数据大于1条，则添加脚步视图
		if (historyList.size() > 1) {
			listView.addFooterView(footerView);// 添加listview的脚步视图
		}
		// The adapter is given the activity rather than the list, so after the list changes,
		// notifyDataSetChanged is what refreshes the view.
		adapter = new MapHistoryAdapter(this, MapHistoryActivity.this);
		listView.setAdapter(adapter);//设置列表的适配器
		
		//添加事件监听
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);//搜索按钮事件
		listView.setOnItemClickListener(new MapHistoryItemClickListener(this));//列表项击中事件

	}

	/**
	 * 功能：返回键结束界面，回车键开始搜索
	 *
	 * @param event
	 * @return 是否已处理该事件
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acting only on ACTION_DOWN keeps the key's release from causing a second finish or a
		// second search.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();// 结束当前activity，返回
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Input made only of spaces trims to length 0 and is rejected with a centred
				// toast, so no search is started.
				if (null == searchInput.getText() || searchInput.getText().toString().trim().length() == 0) {
					Toast toast = Toast.makeText(MapHistoryActivity.this, "输入的搜索数据不能为空", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);// 隐藏输入法
					// 第一个参数是指context，第二个参数是类的名称
					showDialog(0);// 进度展示
					Intent intent = new Intent(this, NearbyMapActivity.class);
					// The search mode travels in the intent flags (1 here) and the query text
					// under the key desc. NearbyMapActivity is started for a result, so its choice
					// comes back tagged with request code 7.
					intent.setFlags(1);//查询地址
					Bundle bundle = new Bundle();
					bundle.putString("desc", searchInput.getText().toString());
					intent.putExtras(bundle);
					startActivityForResult(intent, requestCode);// 启动activity
				}
				return true;// 这里要返回true， 否则程序就当作没有消费，此事件变会一直传递到onKeyDown
			} else {
				return super.dispatchKeyEvent(event);
			}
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
		case R.id.nh_back:
			finish();// 返回
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case R.id.nh_search_btn://搜索事件
			// Same validation and launch as the Enter-key path in dispatchKeyEvent; a change to
			// one needs the same change in the other.
			if (null == searchInput.getText() || searchInput.getText().toString().trim().length() == 0) {
				Toast toast = Toast.makeText(this, "输入的搜索数据不能为空", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);// 隐藏输入法
				// 第一个参数是指context，第二个参数是类的名称
				showDialog(0);// 进度展示
				Intent intent = new Intent(this, NearbyMapActivity.class);
				intent.setFlags(1);//查询模式
				Bundle bundle = new Bundle();
				bundle.putString("desc", searchInput.getText().toString());
				intent.putExtras(bundle);
				startActivityForResult(intent, requestCode);// 启动activity
			}
			break;
		case R.id.nhf_tv://清除历史记录事件
			// Clearing removes the footer and the user's rows in the map table, then re-adds the
			// current-position entry. This keeps entry 0 in place, so the list is never left
			// empty.
			historyList.clear();//清除列表数据
			listView.removeFooterView(footerView);//移除脚步
			//清除数据库历史数据
			String userId = AppSettings.getUserId();
			LocationDbHelper.getInstance().delete("map", "user_id=?", new String[]{userId});
			//再添加当前位置数据
			LoginResult entity = new LoginResult();//存储当前位置信息
			entity.code = "当前位置";//描述
			entity.message = String.valueOf(latitude);//纬度
			entity.sessionToken = String.valueOf(longitude);//经度
			historyList.add(entity);//存入当前位置
			adapter.notifyDataSetChanged();//通知adapter改变数据
			break;

		}
	}

	// 定位事件
	public final void locate() {
		// The progress dialog is shown first. Location tracking starts only when a network
		// connection is reported, and the tracker from startLocation is kept so onLocationReceived
		// can stop it.
		showDialog(0);
		if (AppSettings.isNetworkConnected()) {
			LocationHelper.init(getApplicationContext(), this); // 初始化
			locationTracker = LocationHelper.startLocation();
		}
	}

	/*
	 * 百度地图定位事件返回的经纬度
	 * @param location
	 */
	@Override
	public final void onLocationReceived(Location location) {
		// A null location skips both the coordinate update and the navigation, but tracking is
		// still stopped below.
		if (location != null) {
			// Coordinates are replaced when the latitude or the longitude changes.
			if (location.getLatitude() - latitude != 0 || location.getLongitude() - longitude != 0) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();// 经纬度
			}
			// When coming from the nearby screen, the new position opens NearbyMapActivity with
			// flag 2 and the coordinates as strings. Otherwise the position goes back to the
			// caller through returnResult.
			if (fromNearby) {// 如果是附近的圈子界面来的
				Intent intent = new Intent(this, NearbyMapActivity.class);
				intent.setFlags(2);//当前位置
				Bundle bundle = new Bundle();
				bundle.putString("lat", String.valueOf(latitude));
				bundle.putString("lon", String.valueOf(longitude));
				bundle.putString("address", "当前位置");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// 返回操作
				returnResult("当前位置", latitude, longitude);
				finish();
			}
		}
		// 停止定位服务
		locationTracker.stopLocation();
	}

	/*
	 * 创建视图前执行此方法
	 * @param id
	 * @return
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog, which is indeterminate and cancelable and is also kept in
		// progressDialog; any other id returns null.
		ProgressDialog dialog = null;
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

	/**
	 * 功能： 把选中的地址和经纬度返回给调用界面
	 *
	 * @param address
	 * @param Lat
	 * @param Lon
	 */

	void returnResult(String address, Double Lat, Double Lon) {
		// The keyboard is hidden before finishing. Address and coordinates go back under the keys
		// address, lat and lon with result code 6, the same keys read from NearbyMapActivity's
		// reply in onActivityResult.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);// 隐藏输入法
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// 把地址和经纬度信息写进去
		bundle.putString("address", address);
		bundle.putDouble("lat", Lat);
		bundle.putDouble("lon", Lon);
		intent.putExtras(bundle);
		setResult(resultCode, intent);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	// 获取当前用户id
	static String getCurrentUserId() {
		return AppSettings.getUserId();
	}

	/**
	 * <p>Title: onActivityResult</p>
	 * <p>Description: 功能：接收子activity的返回结果</p>
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Removing the dialog before the codes are checked means a cancelled search also dismisses
		// the progress indicator.
		removeDialog(0);//先尝试移除视图
		// Only a non-cancelled reply to request code 7 is forwarded. Its address, lat and lon
		// extras are passed unchanged to this activity's caller.
		if(resultCode != Activity.RESULT_CANCELED && requestCode == this.requestCode){//接收到了返回码
			Bundle bundle = data.getExtras();
			returnResult(bundle.getString("address"), bundle.getDouble("lat"), bundle.getDouble("lon"));//返回信息
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// removeDialog discards the cached dialog as well as hiding it, so the next showDialog(0)
		// goes through onCreateDialog again.
		removeDialog(0);
	}
	
}
