/*
 * Shows one circle on two tabs over a pager, built in onCreate from the circleId and circleName
 * extras. A right-hand button and a back button are wired to separate listener classes.
 * openCircleInfo launches CircleInfoActivity with request code 12. When a started screen returns
 * result code 10, this screen finishes with result 12, passing the exit on to its own caller.
 */
package com.beldatro.client.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldatro.R;

/**
 * Hosts two pager-backed tabs, "tab1" showing CircleSubjectActivity and "tab2" showing
 * CircleActsActivity, for the circle id and name this screen was started with.
 */
public class CircleTwoTabActivity extends BaseFragmentActivity {

	private ImageButton backButton;
	private TextView titleView;
	Button rightButton;

	String circleName, circleId;
	View[] tabViews;
	/**
	 * Starts at 1, but updateTabStyles overwrites it with the selected index once tab1 is chosen
	 * in onCreate.
	 */
	int currentTab = 1;

	private TabHost tabHost;
	private ViewPager viewPager;
	private CircleTabsAdapter tabsAdapter;

	// Opens the circle info screen for the current circle
	static void openCircleInfo(CircleTwoTabActivity activity) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("circleId", activity.circleId);
		bundle.putString("circleName", activity.circleName);
		intent.putExtras(bundle);
		intent.setClass(activity, CircleInfoActivity.class);
		activity.startActivityForResult(intent, 12);
		// The slide-left transition is for opening; the slide-right pair is used when this screen
		// closes below.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checks only the result code, so a 10 from any started screen closes this one.
		if (resultCode == 10) {
			setResult(12, new Intent());
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle2_tab);

		final Intent intent = getIntent();
		if (intent != null) {
			// Whenever an intent is present, its extras bundle must exist, because getString is
			// called on it directly.
			circleId = intent.getExtras().getString("circleId");
			circleName = intent.getExtras().getString("circleName");
		}

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before tabs are added, because the TabHost is found by id rather than
		// hosted by a TabActivity.
		tabHost.setup();

		rightButton = (Button) findViewById(R.id.circle_right_button);
		backButton = (ImageButton) findViewById(R.id.friends_back);
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setText(circleName);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter must exist before addTab. The order of the two addTab calls puts tab1 at
		// index 0 and tab2 at index 1.
		tabsAdapter = new CircleTabsAdapter(this, this, tabHost, viewPager);
		tabViews = new View[2];
		tabViews[0] = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		((TextView) tabViews[0].findViewById(R.id.tv_tab)).setText("圈子主题");
		tabsAdapter.addTab(tabHost.newTabSpec("tab1").setIndicator(tabViews[0]), CircleSubjectActivity.class);
		tabViews[1] = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		((TextView) tabViews[1].findViewById(R.id.tv_tab)).setText("圈子活动");
		tabsAdapter.addTab(tabHost.newTabSpec("tab2").setIndicator(tabViews[1]), CircleActsActivity.class);
		tabHost.setCurrentTabByTag("tab1");
		// Styling is applied once both tab views exist, because updateTabStyles stops at the first
		// null view and an earlier call could style only part of them.
		tabsAdapter.updateTabStyles(tabHost);

		rightButton.setOnClickListener(new CircleTwoTabLoadClickListener(this));
		backButton.setOnClickListener(new CircleTwoTabBackClickListener(this));
		tabHost.setFocusable(false);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current tab's tag under key "tab" when there is one.
		if (tabHost != null && !TextUtils.isEmpty(tabHost.getCurrentTabTag())) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}
}
