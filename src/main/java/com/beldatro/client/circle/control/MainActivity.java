/*
 * A host activity with a slide-out side menu and a content area. MyHorizontalScrollView holds the
 * menu layout and the main layout side by side, and the panes are moved by scrolling menuOffset
 * pixels (490dp) forward or back. Menu rows start a child activity through the
 * LocalActivityManager under the single id "Module1" and place its decor view in bodyContainer.
 * currentTab records which child is shown, so picking the same entry again only scrolls.
 * HandlerHub ids 20001, 20003 and 20004 go to MainHandlerCallback from onCreate until onDestroy.
 * Each onResume makes sure MessageService runs, updates the unread count and the avatar, then
 * posts 20005.
 */
package com.beldatro.client.circle.control;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.XlhtApp;
import com.beldatro.client.action.ActTabActivity;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.service.MessageService;
import com.beldatro.client.usercenter.UserInfoActivity;
import com.beldatro.client.utils.ActivityStack;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.MyHorizontalScrollView;
import com.beldatro.client.view.RoundImageView;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
	private LinearLayout bodyContainer = null;
	private ImageView coverImage;
	private ImageButton leftButton;
	/**
	 * Starts at 4 because onCreate loads NearbyActivity by default, so choosing the nearby row
	 * first does not restart it. Numbers used: 1 account, 2 friends, 3 recent, 4 nearby, 5
	 * activities, 6 circle, 7 visitors, 8 apps, 12 settings.
	 */
	private int currentTab = 4;
	MyHorizontalScrollView scrollView;
	RoundImageView avatarView;
	TextView usernameView;
	private RelativeLayout accountRow;
	private RelativeLayout nearbyRow;
	private RelativeLayout latePersonRow;
	private RelativeLayout friendsRow;
	private RelativeLayout circleRow;
	private RelativeLayout visitorRow;
	private RelativeLayout appRow;
	private RelativeLayout settingRow;
	private RelativeLayout logoutRow;
	TextView messageCountView;
	/**
	 * Pixel width of one scroll step, derived from 490dp in onCreate; positive values scroll
	 * forward and negative values scroll back.
	 */
	int menuOffset;
	private Intent serviceIntent;
	int menuIndex;
	private RelativeLayout activeRow;
	/**
	 * Set by onNewIntent and cleared by the next onResume, so the scroll onNewIntent started is
	 * not followed by onResume's own scroll.
	 */
	private boolean returningFromLate = false;


	/**
	 * The dialog cannot be cancelled, so the user must choose one of its two buttons.
	 */
	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage("您的多朋不是最新版本，是否更新？");
		builder.setTitle("提示");
		builder.setPositiveButton("更新", new MainOpenLinkListener(this));
		builder.setNegativeButton("暂不更新", new MainExitDialogListener(this));
		builder.create().show();
	}

	/**
	 * Gives the cover image a width of i dp, full height and a 50dp top margin; callers pass 25 at
	 * the start of any menu click and 55 after scrolling back by -menuOffset.
	 */
	final void setCoverWidth(int i) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage
				.getLayoutParams();
		params.width = CommonUtils.dpToPx(this, i);
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.topMargin = CommonUtils.dpToPx(this, 50.0F);
		coverImage.setLayoutParams(params);
	}

	/**
	 * Always scrolls forward, but replaces the content only when the tab changes and cls is
	 * non-null; currentTab is updated either way.
	 */
	private void switchTab(Class cls, int tab) {
		scrollView.smoothScrollBy(menuOffset, 0);

		// Every child is started under the same id "Module1", and the old decor view is removed
		// first, so bodyContainer shows only the newest child.
		if (currentTab != tab && cls != null) {
			bodyContainer.removeAllViews();
		    final Intent intent = new Intent(MainActivity.this, cls)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    final Window window = getLocalActivityManager().startActivity(
			"Module1", intent);
		    bodyContainer.addView(window.getDecorView());

		}

		currentTab = tab;
	}

	/**
	 * Like switchTab, but fixed to tab 1 and with optional extras; while tab 1 is already showing,
	 * the new extras are not delivered.
	 */
	void switchActivity(Class cls, Bundle extras) {
		scrollView.smoothScrollBy(menuOffset, 0);
		final Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (currentTab != 1 && cls != null) {
			bodyContainer.removeAllViews();
			final Window window = getLocalActivityManager().startActivity(
					"Module1", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			bodyContainer.addView(window.getDecorView());
		}
		currentTab = 1;
	}

	public boolean dispatchKeyEvent(KeyEvent e) {

		// On the friends tab (2), the delete key is passed straight to the child's onKeyDown for
		// both down and up events, and its result is returned, which skips normal dispatch.
		if (currentTab == 2 && e.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			return getLocalActivityManager()
					.getCurrentActivity()
					.onKeyDown(e.getKeyCode(), e);
		}
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& e.getAction() == KeyEvent.ACTION_DOWN) {

			// NearbyActivity's static filter popup is closed before back is handled, whichever tab
			// is showing.
			if (NearbyActivity.filterPopup != null
					&& NearbyActivity.filterPopup.isShowing()) {
				NearbyActivity.filterPopup.dismiss();
			}

			// At scroll position 0, back opens the home screen and does not finish this activity;
			// otherwise it scrolls back one step and widens the cover to 55dp.
			if (scrollView.getScrollX() == 0) {
				final Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);

			} else {
				setCoverWidth(55);
				scrollView.smoothScrollBy(-menuOffset, 0);
			}
			return true;
		}
		return super.dispatchKeyEvent(e);

	}

	@Override
	public void onClick(View v) {
		// Runs before every click, so the left-button path below may reset the width to 55 again.
		setCoverWidth(25);
		switch (v.getId()) {
		case R.id.main_left_btn:
			if (scrollView.getScrollX() == 0) {
				scrollView.smoothScrollBy(menuOffset, 0);
			} else {
				// 隐藏键盘
				if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
						&& this.getLocalActivityManager()
								.getCurrentActivity()
								.getCurrentFocus() != null) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									this.getLocalActivityManager()
											.getCurrentActivity()
											.getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// The keyboard is hidden only when the soft input mode is unspecified and the
				// current child has a focused view, which avoids a null window token.
				scrollView.smoothScrollBy(-menuOffset, 0);
				setCoverWidth(55);
			}
			break;
		case R.id.rl_account:
			final Bundle bundle = new Bundle();
			bundle.putString("activityFlag", "UserInfoActivity");
			switchActivity(UserInfoActivity.class, bundle);
			break;

		case R.id.rl_myCircle:
			// needsLoad is set only when arriving from another tab, so re-selecting the circle tab
			// does not reload it.
			if (currentTab != 6) {
				CircleMyActivity.needsLoad = true;
			}
			switchTab(CircleTabActivity.class, 6);
			break;
		case R.id.rl_myFri:
			switchTab(FriendsActivity.class, 2);
			break;
		case R.id.rl_nbPer:
			switchTab(NearbyActivity.class, 4);
			break;
		case R.id.rl_latPer:
			// The recent-contacts child is built inline rather than through switchTab so that it
			// can carry the int extra "flag" = 1.
			scrollView.smoothScrollBy(menuOffset, 0);
			if (currentTab != 3) {
				bodyContainer.removeAllViews();
				final Intent intent = new Intent(MainActivity.this,
						LateActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("flag", 1);
				final Window window = getLocalActivityManager().startActivity(
						"Module1", intent);
				bodyContainer.addView(window.getDecorView());

			}
			currentTab = 3;
			break;

		case R.id.rl_visitor:
			switchTab(VisitorActivity.class, 7);
			break;
		case R.id.rl_myApp:
			switchTab(AppRecommendActivity.class, 8);
			break;
		case R.id.rl_myActive:
			switchTab(ActTabActivity.class, 5);
			break;
		case R.id.rl_setting:
			switchTab(SettingActivity.class, 12);
			break;
		case R.id.rl_logout:
			// With "msg_reciver" true (the default), every stacked activity and this one are
			// finished; otherwise XlhtApp.exitApp handles leaving.
			if (AppSettings.getBoolean("msg_reciver", true)) {
				android.toolkit.Logger.debug("service", "MainActivity Finished");
				ActivityStack.finishAll();
				finish();
			} else {
				XlhtApp.exitApp();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_menu);
		this.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
		menuOffset = CommonUtils.dpToPx(this, 490.0F); // 左侧偏移490
		// Registered here and unregistered in onDestroy; callbackHandler is a field initializer,
		// so it is already set when onCreate runs.
		android.toolkit.HandlerHub.register(callbackHandler, 20001, 20004, 20003);
		scrollView = (MyHorizontalScrollView) findViewById(R.id.scroll);
		LayoutInflater inflater = LayoutInflater.from(this);
		View menu_layout = inflater.inflate(R.layout.menu_layout, null);

		avatarView = (RoundImageView) menu_layout.findViewById(R.id.icon);
		usernameView = (TextView) menu_layout.findViewById(R.id.lm_username);
		usernameView.setText(AppSettings.getString("nickname", "")
				+ "" + "  (" + AppSettings.getUserId() + ")");
		accountRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_account);
		messageCountView = (TextView) menu_layout
				.findViewById(R.id.lat_message_count);
		friendsRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_myFri);
		latePersonRow = (RelativeLayout) menu_layout
				.findViewById(R.id.rl_latPer);
		nearbyRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_nbPer);
		circleRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_myCircle);
		visitorRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_visitor);
		activeRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_myActive);
		settingRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_setting);
		logoutRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_logout);
		appRow = (RelativeLayout) menu_layout.findViewById(R.id.rl_myApp);
		appRow.setOnClickListener(this);
		accountRow.setOnClickListener(this);
		friendsRow.setOnClickListener(this);
		latePersonRow.setOnClickListener(this);
		nearbyRow.setOnClickListener(this);
		circleRow.setOnClickListener(this);
		visitorRow.setOnClickListener(this);
		activeRow.setOnClickListener(this);
		settingRow.setOnClickListener(this);
		logoutRow.setOnClickListener(this);

		View main = inflater.inflate(R.layout.main, null);
		leftButton = (ImageButton) main.findViewById(R.id.main_left_btn);
		leftButton.setOnClickListener(this);
		leftButton.setOnTouchListener(new MainTouchListener(this));

		coverImage = (ImageView) main.findViewById(R.id.imagecover);
		coverImage.setOnTouchListener(new MainSwipeTouchListener(this));
		bodyContainer = (LinearLayout) main.findViewById(R.id.containerBody);
		// The order matters: the menu layout is passed first and the main layout second to
		// initViews.
		View[] children = new View[] { menu_layout, main };
		scrollView.initViews(children, new MainMenuPositionCallback(this));
		Bundle extras = getIntent().getExtras();

		// A "late" extra equal to "late" opens the recent-contacts tab; otherwise the nearby child
		// is loaded and currentTab keeps its initial 4.
		if (extras != null && extras.containsKey("late")
				&& extras.getString("late").equals("late")) {
			if (currentTab != 3) {
				bodyContainer.removeAllViews();
				final Intent intent = new Intent(MainActivity.this,
						LateActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("flag", 1);
				final Window window = getLocalActivityManager().startActivity(
						"Module1", intent);
				bodyContainer.addView(window.getDecorView());
			}
			currentTab = 3;
		} else {
			bodyContainer.removeAllViews();
			final Intent intent = new Intent(MainActivity.this,
					NearbyActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			final Window window = getLocalActivityManager().startActivity(
					"Module1", intent);
			bodyContainer.addView(window.getDecorView());
		}

		// The string flags "1" and "2" both open the update dialog; a missing or empty flag shows
		// nothing.
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("flag")) {
			String flag = getIntent().getExtras().getString("flag");
			if (flag == null || flag.length() == 0) {
			} else if (flag.equals("1")) {
				showUpdateDialog();
			} else if (flag.equals("2")) {
				showUpdateDialog();
			}
		}

		// The profile-completion dialog is shown whenever CommonUtils.sdCardReady is true at
		// creation.
		if (CommonUtils.sdCardReady) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("您的资料还不完整可能不会引起TA的关注，请完善您的资料。");
			builder.setPositiveButton("完善资料", new MainUserInfoDialogListener(this));
			builder.setNegativeButton("稍后完善", new MainDismissDialogListener(this));
			builder.create().show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.toolkit.HandlerHub.unregister(callbackHandler);
	}

	private Handler.Callback callbackHandler = new MainHandlerCallback(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent below and in later calls returns the new
		// one.
		setIntent(intent);
		Bundle extras = getIntent().getExtras();

		if (extras != null && extras.containsKey("late")
				&& extras.getString("late").equals("late")) {
			// Tells the next onResume to skip its own scroll, because a forward scroll starts
			// here.
			returningFromLate = true;
			scrollView.smoothScrollBy(menuOffset, 0);
			if (currentTab != 3) {
				bodyContainer.removeAllViews();
				final Intent late_intent = new Intent(MainActivity.this,
						LateActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				late_intent.putExtra("flag", 1);
				final Window window = getLocalActivityManager().startActivity(
						"Module1", late_intent);
				bodyContainer.addView(window.getDecorView());
			}
			currentTab = 3;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 启动消息服务
		if (serviceIntent == null)
			serviceIntent = new Intent(this, MessageService.class);
		// The running check uses com.beldatro.Tools.CommonUtils, not the imported utils class.
		if (!com.beldatro.Tools.CommonUtils.isServiceRunning(getApplicationContext(),
				MessageService.class.getName())) {
			serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(serviceIntent);
		}
		// The unread sum is queried twice, once to decide visibility and once for the text; a sum
		// of 0 or less hides the badge.
		if (LocalDataHelper.sumLatelyFriendCount(AppSettings.getUserId()) > 0) {
			messageCountView.setVisibility(View.VISIBLE);
			messageCountView.setText(String.valueOf(LocalDataHelper
					.sumLatelyFriendCount(AppSettings.getUserId())));
		} else {
			messageCountView.setVisibility(View.GONE);
		}
		// If the stored avatar equals this cache path, the cropped file is decoded locally;
		// otherwise the stored value is treated as a URL, falling back to the round default icon.
		if ((getCacheDir() + "/CROPIMG.png").equals(AppSettings.getString("userAvatar", "-1"))) {
			Bitmap bitmap = BitmapFactory.decodeFile(getCacheDir() + "/CROPIMG.png");
			avatarView.setImageBitmap(bitmap);
		} else {
			String url = AppSettings.getString(
					"userAvatar", null);
			ImageLoader.displayImage(avatarView, url, R.drawable.round_default_icon);
		}

		
		if (!returningFromLate) {
			// A position of 100 px or less is treated as the start, so it scrolls back by
			// menuOffset; anything further scrolls forward.
			if (scrollView.getScrollX() <= 100) {
				scrollView.smoothScrollBy(-menuOffset, 0);
			} else {
				scrollView.smoothScrollBy(menuOffset, 0);
			}

		} else {
			returningFromLate = false;
		}
		// The same 20005 message is also posted from LateActivity.onResume.
		android.toolkit.HandlerHub.sendEmptyMessage(20005);
	}

}
