/*
 * These tests drive the circle screens under Robolectric, building each activity with real
 * intents, clicking its views and checking both the screen and what the server then returns. The
 * Circles helpers set up users, circles and memberships through direct requests, so each test only
 * goes through the screen it checks. Whoever is logged in last owns AppSettings' user id and uid,
 * so a test that switches users must log in again before it builds a screen for that user.
 * Background work is awaited with waitFor polls, never with fixed sleeps.
 */
package com.beldatro.circles;

import static com.beldatro.circles.Circles.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.TestServer;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.CircleComment;
import com.beldatro.client.circle.CircleInfoActivity;
import com.beldatro.client.circle.CircleReply;
import com.beldatro.client.circle.CircleTwoTabActivity;
import com.beldatro.client.circle.control.CircleCreateActivity;
import com.beldatro.client.circle.control.CircleGiveActivity;
import com.beldatro.client.circle.control.CircleInviteActivity;
import com.beldatro.client.circle.control.CircleMbActivity;
import com.beldatro.client.circle.control.CircleSearchActivity;
import com.beldatro.client.circle.control.CircleSubjectReviewActivity;
import com.beldatro.client.circle.control.CircleTabActivity;
import com.beldatro.client.circle.control.MainActivity;
import com.beldatro.client.result.CirListItem;
import com.beldatro.client.view.OnRefreshListener;
import com.beldatro.client.view.PullDownListView;
import com.beldatro.start.MainScreenTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The circle jobs, driven through their screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.NoSandboxActivities.class)
public class CirclesTest {

	@Before
	public void setUp() {
		// Runs before every test, so TestServer.get() is called before any helper or screen sends
		// a request.
		TestServer.get();
	}

	/**
	 * Clicks the positive button of the most recent AlertDialog, so call it only after the click
	 * that opens the dialog to be confirmed.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Fills the create screen as a user would, the pickers' answers handed back as their results. */
	private static CircleCreateActivity fillCreate(Intent intent, String name) throws Exception {
		// setup() takes the screen through create, start and resume; the picker answers below go
		// straight to onActivityResult through Circles.result, and no picker screen is ever
		// started.
		CircleCreateActivity create = Robolectric.buildActivity(CircleCreateActivity.class, intent).setup().get();
		((EditText) create.findViewById(R.id.circle_name)).setText(name);
		((EditText) create.findViewById(R.id.circle_synopsis)).setText("每周读一本书");
		// The interest picker's answer, two comma-separated interests, given with the request and
		// result codes the test passes.
		result(create, 13, 13, new Intent().putExtra("selectorName", "读书,电影"));
		// Location comes back as an address text plus lat and lon doubles, the same coordinates
		// createCircle sends.
		result(create, 6, 6, new Intent().putExtra("address", "西湖区").putExtra("lat", 30.25).putExtra("lon", 120.15));
		// Opens the icon source dialog, whose first item is then picked so the screen goes the
		// gallery-and-crop way.
		create.findViewById(R.id.create_circle_selector_iv).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // 相册
		// the icon as the crop screen hands it back (it writes CROPIMG.png)
		png(new File(create.getCacheDir(), "CROPIMG.png"));
		// The cropped file has to exist before this result is handled, which is why png runs
		// first.
		result(create, 3, Activity.RESULT_OK, new Intent().putExtra("circleCrop", "true"));
		// Submits without waiting; each caller waits for finishing or for the failure popup
		// itself.
		create.findViewById(R.id.circle_create_btn).performClick();
		return create;
	}

	/**
	 * Writes a blank 20 by 20 ARGB PNG at quality 100, enough for the screen to read and upload as
	 * an icon.
	 */
	private static void png(File file) throws Exception {
		// try-with-resources closes the stream even when compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void createWithIconThenFindInMineAndBySearch() throws Exception {
		login(newUser("圈主"));
		// The nanoTime suffix keeps the name unique, so the list and search checks cannot match a
		// circle left by another test.
		String name = "读书会" + System.nanoTime();
		// from the main screen's menu, as the app reaches its circles
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(AppSettings.getAppContext(), MainActivity.class).putExtra("userid", AppSettings.getUserId()).putExtra("flag", "0")).setup().get();
		// The circles screen opens inside the main screen, so it is fetched from the local
		// activity manager, not built by hand.
		main.findViewById(R.id.rl_myCircle).performClick();
		CircleTabActivity tabs = (CircleTabActivity) main.getLocalActivityManager().getCurrentActivity();
		((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		tabs.findViewById(R.id.circle_right_button).performClick();
		// The create intent is read from the main screen's shadow, where the start made by the
		// embedded tab screen is recorded.
		CircleCreateActivity create = fillCreate(shadowOf(main).getNextStartedActivity(), name);
		waitFor(create::isFinishing);

		// The user is new and has made only this one circle, so the first entry of the list is the
		// one just created.
		CirListItem mine = (CirListItem) myCircles().get(0);
		assertEquals(name, mine.cir_name);
		// An http address shows the icon was uploaded and stored, not just kept on the device.
		assertTrue(mine.image_addr.startsWith("http://"));
		Activity again = Robolectric.buildActivity(CircleTabActivity.class).setup().get();
		// shows walks the adapter rows of every list in the window, so this waits until the
		// freshly built screen has loaded the circle.
		waitFor(() -> shows(again.getWindow().getDecorView(), name));

		((TabHost) again.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		again.findViewById(R.id.circle_right_button).performClick();
		Intent toSearch = shadowOf(again).getNextStartedActivity();
		CircleSearchActivity search = Robolectric.buildActivity(CircleSearchActivity.class, toSearch).setup().get();
		((EditText) search.findViewById(R.id.etSearch)).setText(name.substring(0, 8));
		search.findViewById(R.id.search_bt).performClick();
		waitFor(() -> shows(search.findViewById(R.id.lvSearchRes), name));
	}

	/**
	 * Five circles go in through direct requests, so only the sixth one passes through the create
	 * screen.
	 */
	@Test
	public void aSixthCircleIsRefusedWithTheLimitShown() throws Exception {
		login(newUser("圈主"));
		for (int i = 0; i < 5; i++)
			createCircle("满员" + i + System.nanoTime());
		CircleCreateActivity create = fillCreate(new Intent(AppSettings.getAppContext(), CircleCreateActivity.class), "第六个");
		// The failure shows in a popup window, read from the application shadow once one exists.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		TextView fail = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cc_fail_tv);
		assertTrue(fail.getText().toString().contains("上限"));
		// A refused create leaves the screen open, and the server still counts exactly five
		// circles.
		assertFalse(create.isFinishing());
		assertEquals(5, myCircles().size());
	}

	@Test
	public void joiningRefreshesMyCirclesThroughTheBroadcast() {
		// The owner makes both circles, and the second user joins one on screen and one by
		// request.
		login(newUser("圈主"));
		String name = "登山队" + System.nanoTime();
		String circleId = createCircle(name);
		String otherName = "骑行队" + System.nanoTime();
		String otherId = createCircle(otherName);
		login(newUser("路人"));
		CircleTabActivity tabs = Robolectric.buildActivity(CircleTabActivity.class).setup().get();
		waitFor(() -> true);
		// the pager's page for the "my circles" tab
		View mine = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		assertFalse(shows(mine, name));

		CircleInfoActivity info = Robolectric.buildActivity(CircleInfoActivity.class, circleIntent(CircleInfoActivity.class, circleId, name)).setup().get();
		Button join = (Button) info.findViewById(R.id.tv_circle_transfer);
		// The button text is set once the circle info loads; for a non-member it reads "加入圈子".
		waitFor(() -> "加入圈子".equals(join.getText().toString()));
		join.performClick();
		waitFor(info::isFinishing);
		// The page is never touched here, so its list must refresh on its own after the info
		// screen finishes.
		waitFor(() -> shows(mine, name));
		// after that refresh, a pull-down still reloads: a circle joined elsewhere shows
		assertEquals(0, Requests.fetchUserInfo(otherId).code);
		// The join just before this uses the request that Circles.join uses, so only a reload can
		// show the other circle.
		PullDownListView pull = (PullDownListView) mine.findViewById(R.id.pull_container);
		((OnRefreshListener) ReflectionHelpers.getField(pull, "refreshListener")).onRefresh();
		waitFor(() -> shows(mine, otherName));
		// a circles screen recreated after a configuration change lists it too
		ActivityController<CircleTabActivity> later = Robolectric.buildActivity(CircleTabActivity.class).setup();
		// recreate replaces the activity inside the controller, so the page is looked up again on
		// later.get().
		later.recreate();
		View laterMine = later.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		waitFor(() -> shows(laterMine, name));
	}

	@Test
	public void ownerEditsTheCircleFromItsInfo() {
		login(newUser("圈主"));
		String name = "茶话会" + System.nanoTime();
		String circleId = createCircle(name);
		CircleInfoActivity info = Robolectric.buildActivity(CircleInfoActivity.class, circleIntent(CircleInfoActivity.class, circleId, name)).setup().get();
		Button edit = (Button) info.findViewById(R.id.circle_edit_bt);
		waitFor(() -> edit.getVisibility() == View.VISIBLE);
		edit.performClick();
		CircleCreateActivity editor = Robolectric.buildActivity(CircleCreateActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		assertEquals(name, ((EditText) editor.findViewById(R.id.circle_name)).getText().toString());
		((EditText) editor.findViewById(R.id.circle_synopsis)).setText("改在周六下午");
		editor.findViewById(R.id.circle_create_btn).performClick();
		waitFor(editor::isFinishing);
		// 12 is the result code the editor sets after a successful save; the synopsis is then read
		// back from the server.
		assertEquals(12, shadowOf(editor).getResultCode());
		assertEquals("改在周六下午", Requests.fetchUserDetail(circleId).synopsis);
	}

	@Test
	public void memberPostsTopicOwnerRepliesBothSeeIt() throws Exception {
		String owner = newUser("圈主");
		String member = newUser("新成员");
		login(owner);
		String circleId = createCircle("跑步团" + System.nanoTime());

		login(member);
		Activity twoTab = Robolectric.buildActivity(CircleTwoTabActivity.class, circleIntent(CircleTwoTabActivity.class, circleId, "跑步团")).setup().get();
		// The topic list view exists only once the two-tab screen has set up its page, so the test
		// waits for it before typing.
		waitFor(() -> twoTab.findViewById(R.id.circle_history_lv) != null);
		((EditText) twoTab.findViewById(R.id.circle_edit)).setText("明早六点集合");
		twoTab.findViewById(R.id.circle_send).performClick();
		// Sending asks for confirmation first.
		confirm();
		ListView posted = (ListView) twoTab.findViewById(R.id.circle_history_lv);
		// The member never joined, so posting must also add the circle to their list; the wait
		// also needs the server-assigned id on the newest topic.
		waitFor(() -> inMyCircles(circleId) && shows(posted, "明早六点集合") && ((CircleComment) posted.getAdapter().getItem(0)).id != null);
		// a second topic right after it: tapping the first still opens the first
		((EditText) twoTab.findViewById(R.id.circle_edit)).setText("带上水");
		twoTab.findViewById(R.id.circle_send).performClick();
		// New topics go to position 0, so once the second one has its id the first sits at
		// position 1.
		waitFor(() -> ((CircleComment) posted.getAdapter().getItem(0)).id != null);
		posted.performItemClick(posted.getAdapter().getView(1, null, posted), 1, 0);
		String firstTopicId = shadowOf(twoTab).getNextStartedActivity().getStringExtra("commentId");

		login(owner);
		Activity ownerTab = Robolectric.buildActivity(CircleTwoTabActivity.class, circleIntent(CircleTwoTabActivity.class, circleId, "跑步团")).setup().get();
		ListView topics = (ListView) ownerTab.findViewById(R.id.circle_history_lv);
		waitFor(() -> shows(topics, "明早六点集合"));
		topics.performItemClick(topics.getAdapter().getView(1, null, topics), 1, 0);
		Intent reviewIntent = shadowOf(ownerTab).getNextStartedActivity();
		// The owner's copy of the list must resolve position 1 to the same topic the member
		// opened.
		assertEquals(firstTopicId, reviewIntent.getStringExtra("commentId"));
		assertEquals(CircleSubjectReviewActivity.class.getName(), reviewIntent.getComponent().getClassName());
		Activity review = Robolectric.buildActivity(CircleSubjectReviewActivity.class, reviewIntent).setup().get();
		((EditText) review.findViewById(R.id.circle_subject_edit)).setText("收到，准时到");
		review.findViewById(R.id.circle_subjet_send).performClick();
		waitFor(() -> shows(review.findViewById(R.id.subject_history_lv), "收到，准时到"));
		// a picture reply, as the crop screen hands it back
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		// A picture reply arrives as a Bitmap in the "data" extra under request code 3.
		result(review, 3, Activity.RESULT_OK, cropped);
		ListView ownerReplies = (ListView) review.findViewById(R.id.subject_history_lv);
		// Adapter positions count the header views, so the first reply sits at
		// getHeaderViewsCount(); it is done once the server gives it a zoneId.
		waitFor(() -> ((CircleReply) ownerReplies.getAdapter().getItem(ownerReplies.getHeaderViewsCount())).zoneId != null);

		login(member);
		Activity memberReview = Robolectric.buildActivity(CircleSubjectReviewActivity.class, reviewIntent).setup().get();
		waitFor(() -> shows(memberReview.findViewById(R.id.subject_history_lv), "收到，准时到"));
		// the member gets the picture itself, not only its placeholder text
		ListView memberReplies = (ListView) memberReview.findViewById(R.id.subject_history_lv);
		boolean picture = false;
		for (int i = memberReplies.getHeaderViewsCount(); i < memberReplies.getAdapter().getCount(); i++) {
			Object reply = memberReplies.getAdapter().getItem(i);
			// String.valueOf turns a null imageRes into "null", which fails the http check, not a
			// NullPointerException.
			picture |= reply instanceof CircleReply && String.valueOf(((CircleReply) reply).imageRes).startsWith("http");
		}
		assertTrue(picture);
		Activity memberTab = Robolectric.buildActivity(CircleTwoTabActivity.class, circleIntent(CircleTwoTabActivity.class, circleId, "跑步团")).setup().get();
		// A reply also has to show up in the topic list of a freshly built two-tab screen.
		waitFor(() -> shows(memberTab.findViewById(R.id.circle_history_lv), "收到，准时到"));
	}

	@Test
	public void ownerTransfersTheCircleToAMember() {
		String owner = newUser("圈主");
		String member = newUser("接班人");
		login(owner);
		String circleId = createCircle("象棋社" + System.nanoTime());
		// The member's id is kept to compare with the owner id after the transfer.
		String memberId = login(member);
		join(circleId);

		login(owner);
		CircleGiveActivity give = Robolectric.buildActivity(CircleGiveActivity.class, circleIntent(CircleGiveActivity.class, circleId, "象棋社")).setup().get();
		ListView list = (ListView) give.findViewById(R.id.give_transfer_lv);
		waitFor(() -> shows(list, "接班人"));
		// Without a measure and layout pass the ListView creates no child rows, and getChildAt(0)
		// would be null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		// findRadio searches the row depth first and returns the first RadioButton it meets.
		findRadio(row).performClick();
		give.findViewById(R.id.give_transfer_bt).performClick();
		confirm();
		waitFor(give::isFinishing);
		assertEquals(12, shadowOf(give).getResultCode());
		// After the transfer the server lists the member as creator, and the screen returns result
		// code 12.
		assertEquals(memberId, Requests.fetchUserDetail(circleId).createId);
	}

	/**
	 * Returns null when the tree holds no RadioButton.
	 */
	private static RadioButton findRadio(View view) {
		if (view instanceof RadioButton)
			return (RadioButton) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				RadioButton r = findRadio(((android.view.ViewGroup) view).getChildAt(i));
				if (r != null)
					return r;
			}
		return null;
	}

	@Test
	public void memberLeavesThenOwnerDisbands() {
		String owner = newUser("圈主");
		String member = newUser("过客");
		login(owner);
		String name = "钓鱼队" + System.nanoTime();
		String circleId = createCircle(name);
		login(member);
		join(circleId);

		CircleInfoActivity info = Robolectric.buildActivity(CircleInfoActivity.class, circleIntent(CircleInfoActivity.class, circleId, name)).setup().get();
		Button quit = (Button) info.findViewById(R.id.tv_circle_transfer);
		// For a member the same button reads "退出圈子"; leaving finishes the screen with result code
		// 10.
		waitFor(() -> "退出圈子".equals(quit.getText().toString()));
		quit.performClick();
		confirm();
		waitFor(info::isFinishing);
		assertEquals(10, shadowOf(info).getResultCode());
		assertFalse(inMyCircles(circleId));

		login(owner);
		CircleInfoActivity ownerInfo = Robolectric.buildActivity(CircleInfoActivity.class, circleIntent(CircleInfoActivity.class, circleId, name)).setup().get();
		Button disband = (Button) ownerInfo.findViewById(R.id.mem_more);
		// The disband button appears only for the owner after the info loads.
		waitFor(() -> disband.getVisibility() == View.VISIBLE);
		disband.performClick();
		confirm();
		waitFor(ownerInfo::isFinishing);
		assertFalse(inMyCircles(circleId));
		// Once disbanded, the circle's detail request no longer returns code 0.
		assertTrue(Requests.fetchUserDetail(circleId).code != 0);
	}

	@Test
	public void invitedFriendBecomesAMember() {
		String owner = newUser("圈主");
		String friend = newUser("老朋友");
		// The friend logs in only to get their id; the owner logs in after that and follows them,
		// so the friend appears on the invite list.
		String friendId = login(friend);
		login(owner);
		follow(friendId);
		String circleId = createCircle("摄影圈" + System.nanoTime());

		CircleInviteActivity invite = Robolectric.buildActivity(CircleInviteActivity.class, circleIntent(CircleInviteActivity.class, circleId, "摄影圈")).setup().get();
		ListView list = (ListView) invite.findViewById(R.id.circle_member_invite_lv);
		waitFor(() -> shows(list, "老朋友"));
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// Row 0 is the only friend the new owner follows.
		list.performItemClick(list.getChildAt(0), 0, 0);
		invite.findViewById(R.id.circle_member_invite_bt).performClick();
		waitFor(invite::isFinishing);
		// A sent invite finishes the screen with result code 11, after which the friend shows
		// among the members and has the circle in their own list.
		assertEquals(11, shadowOf(invite).getResultCode());

		CircleMbActivity members = Robolectric.buildActivity(CircleMbActivity.class, circleIntent(CircleMbActivity.class, circleId, "摄影圈")).setup().get();
		waitFor(() -> shows(members.findViewById(R.id.member_content_lv), "老朋友"));
		login(friend);
		assertTrue(inMyCircles(circleId));
	}
}
