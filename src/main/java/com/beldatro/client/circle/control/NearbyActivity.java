/*
 * Shows a pull-to-refresh, paged list of nearby users, filtered by gender, around either the
 * device position or an address picked on another screen. Each route to fresh data (filter taps,
 * footer paging, the picker result with request code 11, the location callback, or the start-up
 * check) ends in loadNearby, which builds a NearPeopleRequest and runs NearbyLoadTask. When both
 * coordinates are zero it shows a toast and sends nothing. These paths share the loading flag,
 * pageIndex/pageIndex2, genderFilter, distanceFlag and latitude5/longitude5. The gender label is
 * saved in the app object appended to the address string, and onCreate splits it off again to
 * restore the filter. Cached users from NearUserDao are shown first, and a network reload happens
 * only after enough time since the session start.
 */
package com.beldatro.client.circle.control;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.XlhtApp;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.NearPeopleRequest;
import com.beldatro.client.cache.NearUserDao;
import com.beldatro.client.result.NearUserItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.utils.LocationCallback;
import com.beldatro.client.utils.LocationHelper;
import com.beldatro.client.view.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NearbyActivity extends BaseActivity implements LocationCallback {

	PullDownListView pullDownList;
	private ListView listView;
	NearbyFriendAdapter adapter;
	List<NearUserItem> items;
	/**
	 * Filter code sent as the request's sex field: -1 for all users, 0 for the girl row, 1 for the
	 * boy row, as set in onClick.
	 */
	int genderFilter = -1;
	/**
	 * Blocks overlapping requests: reloadByGender and the footer button do nothing while it is
	 * true, and loadNearby clears it itself only on the zero-coordinate path.
	 */
	boolean loading = false;
	private RelativeLayout boyLayout;
	private RelativeLayout girlLayout;
	private RelativeLayout allLayout;
	private ImageView boyIcon;
	private ImageView girlIcon;
	private ImageView allIcon;
	private Button dropDownButton;
	/**
	 * Static, so it is shared by every instance of this activity; onDestroy clears it only when it
	 * still holds this instance's popupView.
	 */
	public static PopupWindow filterPopup;
	private View popupView;
	Boolean popupShowing;
	Button footerMoreButton;
	ProgressBar footerProgress;
	/**
	 * Sent as nowLen and reset to 0 on every reload, alongside pageIndex going back to 1.
	 */
	int pageIndex2 = 0;
	int lastIndex = 0;
	TextView addressText;
	TextView noneText;
	/**
	 * Address part of the header text; when it contains "当前位置" (current position), distanceFlag is
	 * "0", otherwise "1".
	 */
	String currentAddress = "当前位置";
	private LinearLayout selectAddressLayout;

	/**
	 * Sent as nonUsersXY to tell the server whether the coordinates are the device position ("0")
	 * or a picked address ("1").
	 */
	private String distanceFlag="0";
	String sexLabel="用户";
	/**
	 * Coordinates sent with each request; both being zero is the "no position yet" state that
	 * loadNearby refuses to send.
	 */
	double latitude5;
	double longitude5;
	boolean locating=false;
	XlhtApp app;
	
	private static final int DIALOG_PROGRESS = 0;
	private ProgressDialog progressDialog;
	
	private void loadNearby(String gender) {
		// The refreshing title is shown only for page 1, so footer paging does not change the
		// pull-down header.
		if (pageIndex == 1) {
			pullDownList.setTitleText(
					getText(R.string.pull_to_refresh_refreshing_label));
		}
		NearPeopleRequest request = new NearPeopleRequest();
		request.uid=AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		request.nowLen = String.valueOf(pageIndex2);
		request.pageNum = String.valueOf(pageIndex);
		request.pageSize = String.valueOf(20);
		request.sex=gender;
		request.nonUsersXY=distanceFlag;

			// locate() zeroes the coordinates before asking for a fix, so a request made before
			// any fix arrives stops here and resets the footer and refresh UI.
			if(latitude5==0&&longitude5==0){
				
				showToastMessage("手机暂时无法定位您的位置，请稍候再试");
				loading = false;
				pullDownList.onRefreshComplete();
				footerMoreButton.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				
			}else{
			request.x = String.valueOf(latitude5);
			request.y = String.valueOf(longitude5);
			request.setUrl(ApiUrls.nearbyUsers);
			NearbyLoadTask load = new NearbyLoadTask(NearbyActivity.this, request);
			load.execute();
			}

		
	}

	/**
	 * Starts over from page 1 at offset 0 and scrolls to the top; when a load is already running
	 * the call is ignored and the filter is not changed.
	 */
	void reloadByGender(int gender) {
		if (!loading) {
			pageIndex2 = 0;
			pageIndex = 1;
			loading = true;
			genderFilter = gender;
			listView.setSelection(0);
				loadNearby(String.valueOf(gender));
		}
	}

	private static void dismissFilter() {
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	/**
	 * Zeroing first makes any load that runs before the fix hit the zero guard in loadNearby; with
	 * no network it uses 1,1 instead, so the guard passes and the request goes out without a fix.
	 */
	public final void locate(){
		latitude5=0;
		longitude5=0;
		pullDownList.setTitleText("正在定位您的位置...");
		if (!AppSettings.isNetworkConnected()) {
			latitude5 = 1;
			longitude5 = 1;
			loadNearby(String.valueOf(genderFilter));
		} else {
			LocationHelper.init(getApplicationContext(), NearbyActivity.this);
			locationTracker = LocationHelper.startLocation();

		}
	}
	@Override
	public void onLocationReceived(Location location) {
		if (location != null) {
			// The inherited latitude/longitude are overwritten only when the fix differs; a null
			// location leaves latitude5/longitude5 as they were, so loadNearby may still hit the
			// zero guard.
			if(location.getLatitude()-latitude!=0||location.getLongitude()-longitude!=0){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			}
				latitude5 = latitude;
			    longitude5 = longitude;
				
				app.setLongitude(latitude5);
				app.setLatitude(longitude5);
				
		}
		loadNearby(String.valueOf(genderFilter));
		// Stopping after the first fix makes each locate() call a one-shot request.
		locationTracker.stopLocation(); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning on cancel comes before data.getExtras(), so a cancelled picker never touches
		// the result bundle.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
			case 11:
				Bundle bundle = data.getExtras();
				currentAddress=bundle.getString("address");
				// For example, address "X" with label "美女" shows "'X'附近美女" and stores "X美女", which
				// onCreate later parses back into filter 0.
				addressText.setText("'" + currentAddress + "'附近" + sexLabel);
				app.setLocation(currentAddress+sexLabel);
				pullDownList.startRefreshing();
				if(currentAddress.contains("当前位置")){
					distanceFlag="0";
				}else{
					distanceFlag="1";
				}
				latitude5=bundle.getDouble("lat");
				longitude5=bundle.getDouble("lon");
				app.setLongitude(latitude5);
				app.setLatitude(longitude5);
				// If a load is running, the new coordinates are kept, but reloadByGender sends no
				// request.
				reloadByGender(genderFilter);
				break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer_more:
			if (!loading) {
				// Next page keeps the current gender filter; the inner switch passes it on as its
				// string form.
				pageIndex += 1;
				loading = true;
				footerProgress.setVisibility(View.VISIBLE);
				footerMoreButton.setText("正在加载");
				switch (genderFilter) {
					case -1:
							loadNearby("-1");
						break;
					case 0:
							loadNearby("0");
						break;
					case 1:
							loadNearby("1");
						break;
				}
			}
			break;
		case R.id.nearby_user_girl_rl: // 只看女生
			if (!loading) {
				pullDownList.startRefreshing();
				sexLabel="美女";
				reloadByGender(0);
				girlIcon.setVisibility(View.VISIBLE);
				boyIcon.setVisibility(View.INVISIBLE);
				allIcon.setVisibility(View.INVISIBLE);
			}
			// The popup closes even while a load is running, in which case the chosen filter and
			// icons stay unchanged.
			dismissFilter();
			break;
		case R.id.nearby_user_boy_rl:// 只看男生
			if (!loading) {
				pullDownList.startRefreshing();
				sexLabel="帅哥";
				reloadByGender(1);
				girlIcon.setVisibility(View.INVISIBLE);
				boyIcon.setVisibility(View.VISIBLE);
				allIcon.setVisibility(View.INVISIBLE);
			}
			dismissFilter();
			break;
		case R.id.nearby_user_all_rl:// 只看全部
			if (!loading) {
				pullDownList.startRefreshing();
				sexLabel="用户";
				reloadByGender(-1);
				girlIcon.setVisibility(View.INVISIBLE);
				boyIcon.setVisibility(View.INVISIBLE);
				allIcon.setVisibility(View.VISIBLE);
			}
			dismissFilter();
			break;
		case R.id.nb_select_address: // 附近页面地址下拉选项
			Bundle bundle =new Bundle();
			// Coordinates go to the picker as strings; its answer comes back through
			// onActivityResult under request code 11.
			bundle.putString("lat", String.valueOf(latitude5));
			bundle.putString("lon", String.valueOf(longitude5));
			startActivityForResultClearTop(MapHistoryActivity.class, bundle,11);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.nearby_drop_down:
			if(popupShowing==true){
				popupShowing=false;
			}else{
				popupShowing=true;
				// Opening sets a background and focus on the popup so that touches outside it can
				// dismiss it.
				filterPopup.setBackgroundDrawable(new BitmapDrawable());
				filterPopup.setFocusable(true);
				filterPopup.showAsDropDown(dropDownButton, CommonUtils.dpToPx(this, 0),
						CommonUtils.dpToPx(this, -10));
			}
			break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby);
		items = new ArrayList<NearUserItem>();

		app=(XlhtApp)getApplication();
		// Restores the last coordinates saved in the app object, so a reopened screen keeps the
		// previous position.
		latitude5=app.getLongitude();
		longitude5=app.getLatitude();

		pageIndex = 1;
		pullDownList = (PullDownListView) findViewById(R.id.pull_container);
		/* 设置卷动时间 */
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		pullDownList.setTime(str);
		
		noneText=(TextView) findViewById(R.id.nb_none);
		
		addressText = (TextView) findViewById(R.id.nb_tv);
		selectAddressLayout=(LinearLayout) findViewById(R.id.nb_select_address);
		selectAddressLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.nearby_lv);
		listView.setFastScrollEnabled(false);
		RelativeLayout footer = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.listview_footer, null);
		footerMoreButton = (Button) footer.findViewById(R.id.footer_more);
		footerMoreButton.setVisibility(View.GONE);
		
		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_progress);
		footerProgress.setVisibility(View.GONE);
		 footerMoreButton.setOnClickListener(this);
		

		listView.addFooterView(footer);

		adapter = new NearbyFriendAdapter(NearbyActivity.this, NearbyActivity.this);

		listView.setAdapter(adapter);

		dropDownButton = (Button) findViewById(R.id.nearby_drop_down);
		popupView = View.inflate(this, R.layout.nearby_friends_popupwindow_item, null);
		filterPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		
		filterPopup.setAnimationStyle(R.style.CirclePopupAnimation);
		// 设置PopupWindow外部区域是否可触摸

		filterPopup.setOutsideTouchable(true);

		girlLayout = (RelativeLayout) popupView.findViewById(R.id.nearby_user_girl_rl);
		boyLayout = (RelativeLayout) popupView.findViewById(R.id.nearby_user_boy_rl);
		allLayout = (RelativeLayout) popupView.findViewById(R.id.nearby_user_all_rl);
		girlIcon = (ImageView) popupView.findViewById(R.id.nearby_user_girl_iv);
		boyIcon = (ImageView) popupView.findViewById(R.id.nearby_user_boy_iv);
		allIcon = (ImageView) popupView.findViewById(R.id.nearby_user_all_iv);

		girlLayout.setOnClickListener(this);
		boyLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		
		// Restores the filter from the stored location string, e.g. "当前位置帅哥" gives filter 1 and
		// address "当前位置".
		if(app.getLocation().contains("美女")){
			genderFilter=0;
			sexLabel = "美女";
			girlIcon.setVisibility(View.VISIBLE);
			boyIcon.setVisibility(View.INVISIBLE);
			allIcon.setVisibility(View.INVISIBLE);
			currentAddress = app.getLocation().replace("美女","");

		}else if(app.getLocation().contains("帅哥")){
			genderFilter=1;
			sexLabel = "帅哥";
			girlIcon.setVisibility(View.INVISIBLE);
			boyIcon.setVisibility(View.VISIBLE);
			allIcon.setVisibility(View.INVISIBLE);
			currentAddress = app.getLocation().replace("帅哥","");
		}else{
		genderFilter=-1;
		sexLabel="用户";
		girlIcon.setVisibility(View.INVISIBLE);
		boyIcon.setVisibility(View.INVISIBLE);
		allIcon.setVisibility(View.VISIBLE);
		currentAddress = app.getLocation().replace("用户","");
		}
		addressText.setText("\'"+currentAddress+"\'"+"附近"+sexLabel);
		
		if(currentAddress.contains("当前位置")){
			distanceFlag="0";
			}else{
			distanceFlag="1";
			}
		
		popupShowing = false;
		
		// items was just created empty, so this branch runs on every onCreate.
		if (items.size() == 0) {
			
			if(LocalDataHelper.getNearUserCount(AppSettings.getUserId())!=0){
				
			items = NearUserDao.loadNearUsers(AppSettings.getUserId());
			// The page size is 20, so a cache holding fewer than 20 users has no further page and
			// the "more" footer stays hidden.
			if (items.size() < 20) {
				footerMoreButton.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				
			} else {
				footerMoreButton.setVisibility(View.VISIBLE);
			}
			}
			// A fresh load runs only when more than 259000 ms have passed since
			// AppSettings.getSessionStart(); otherwise the refresh header is closed over the
			// cached list.
			if (System.currentTimeMillis() - AppSettings.getSessionStart() > 259000L) {
				
				
				pullDownList.showRefreshing();
				// A picked address reuses its stored coordinates directly, while the
				// current-position case goes through NearbyLoadRunnable.
				if(!app.getLocation().contains("当前位置")){
					latitude5=app.getLongitude();
					longitude5=app.getLatitude();
					loadNearby(String.valueOf(genderFilter));
				}else{
					
					NearbyLoadRunnable  locationtask=new NearbyLoadRunnable(NearbyActivity.this);
					locationtask.execute();
				}
			}else{
				pullDownList.onRefreshComplete();
			}
		}

		dropDownButton.setOnClickListener(this);

		pullDownList.setRefreshListioner(new NearbyRefreshListener(this)); // 下拉刷新监听
		listView.setOnItemClickListener(new NearbyItemClickListener(this));
		listView.setOnScrollListener(new NearbyScrollListener(this));
		filterPopup.setOnDismissListener(new NearbyPopupDismissListener(this));		
	}

	@Override
	protected void onDestroy() {
		// Comparing content views keeps a newer instance's popup, held in the same static field,
		// from being dismissed by an older instance.
		if (filterPopup != null && filterPopup.getContentView() == popupView) {
			filterPopup.dismiss();
			filterPopup = null;
		}
		super.onDestroy();
		pullDownList.onRefreshComplete();
	}



	/**
	 * Create Dialog
	 */

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only DIALOG_PROGRESS builds a dialog; any other id returns null.
		switch (id) {
			case DIALOG_PROGRESS:
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("加载中...请稍候");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				dialog = progressDialog;
				break;
		}
		return dialog;
	}
}
