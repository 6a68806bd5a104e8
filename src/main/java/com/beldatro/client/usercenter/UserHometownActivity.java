/*
 * Hometown picker with a city list and a separate search-result list; its data loads through a
 * HometownLoadTask started in onCreate. The RegionDao and the private "config" preferences are
 * created before that task starts. Clicks go to dedicated listeners for the back button and for
 * each list, and onClick itself is empty. The back key finishes the screen with the slide-right
 * animation.
 */
package com.beldatro.client.usercenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldatro.R;
import com.beldatro.client.cache.RegionDao;
import com.beldatro.client.utils.BaseActivity;

import java.util.List;

/**
 * 选择故乡
 */
public class UserHometownActivity extends BaseActivity {
	private ImageButton backButton;
	ListView cityListView;
	CityListAdapter3 cityAdapter;
	private LinearLayout searchLayout;
	private ListView searchResultListView;
	List<String> provinces;
	List<String> searchResults;
	RegionDao cityData;
	SharedPreferences preferences;

	@Override
	public void onClick(View view) {

	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.xlht_city_selecter_location);
		cityListView = (ListView) findViewById(R.id.lvCity);

		searchResultListView = (ListView) findViewById(R.id.lvSearchRes);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		searchLayout = (LinearLayout) findViewById(R.id.llShowSearch);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		cityData = new RegionDao();
		new HometownLoadTask(this).execute();
		backButton.setOnClickListener(new HometownBackListener(this));
		cityListView.setOnItemClickListener(new HometownItemClickListener(this));
		searchResultListView.setOnItemClickListener(new LocationItemClickListener2(this));

	}

	/** 点击返回按钮时的处理 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
