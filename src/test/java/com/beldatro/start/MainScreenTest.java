/*
 * Opens MainActivity for a freshly registered, logged-in account and checks its sliding-menu
 * pages, the update offer at login and the unread-message badge. logIn runs before each test and
 * leaves AppSettings holding the new account. open then passes that account as the "userid" extra,
 * along with a login flag. Pages start through ActivityGroup, so the NoSandboxActivities shadow,
 * installed on the class by @Config, answers the SDK sandbox check. open idles the main looper for
 * half a second so that work posted at start-up has run before the assertions.
 */
package com.beldatro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.TestServer;
import com.beldatro.client.action.ActTabActivity;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.FriendsActivity;
import com.beldatro.client.circle.control.MainActivity;
import com.beldatro.client.circle.control.NearbyActivity;
import com.beldatro.client.result.Message2;
import com.beldatro.client.service.MessageService;
import com.beldatro.client.utils.CommonUtils;
import com.beldatro.client.utils.LocalDataHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen: its sliding menu shows each page in containerBody. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.NoSandboxActivities.class)
public class MainScreenTest {

	/**
	 * ActivityGroup starts its pages through ActivityThread.startActivityNow, whose SDK 35 check for
	 * SDK-sandbox activities needs a system context that Robolectric's ActivityThread lacks. None of
	 * the app's intents is one.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent is treated as a plain activity, so startActivityNow goes on to start
			// the page.
			return false;
		}
	}

	/**
	 * The user name registered in logIn, reused by the update test to log in a second time.
	 */
	private String name;

	@Before
	public void logIn() {
		// a registration earlier in this JVM leaves the complete-your-profile reminder on
		CommonUtils.sdCardReady = false;
		// Getting the server first ensures it is running before the registration request.
		TestServer.get();
		// Registers through StartFlowTest's helper, so the nickname the menu shows is the one that
		// helper sets.
		name = StartFlowTest.registered("secret1");
		assertEquals(0, Requests.loginUser(name, "secret1").code);
	}

	static MainActivity open(String flag) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("userid", AppSettings.getUserId()).putExtra("flag", flag);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return main;
	}

	@Test
	public void nearbyFirstThenEachMenuRowShowsItsPageAndLogoutCloses() {
		// Flag "0" is passed as the login flag; the update test passes the one the login returned
		// instead.
		final MainActivity main = open("0");
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof NearbyActivity);
		// The body holds a single child here and again after two page switches, so switching pages
		// does not stack views.
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.containerBody)).getChildCount());
		// The menu header joins the registered nickname with the user id in brackets, two spaces
		// between.
		assertEquals("小红  (" + AppSettings.getUserId() + ")", ((TextView) main.findViewById(R.id.lm_username)).getText().toString());
		// Opening the main screen also starts MessageService, read from the application's started
		// services.
		assertEquals(MessageService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		main.findViewById(R.id.rl_myFri).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof FriendsActivity);
		main.findViewById(R.id.rl_myActive).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ActTabActivity);
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.containerBody)).getChildCount());
		// The logout row finishes the main screen.
		main.findViewById(R.id.rl_logout).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void anOutdatedVersionIsOfferedTheUpdateAtLogin() {
		// The system property makes 1.1 the latest version during this login only; it is cleared
		// at once so that later requests are unaffected.
		System.setProperty("stubserver.latestVersion", "1.1");
		final LoginResponse login = Requests.loginUser(name, "secret1");
		System.clearProperty("stubserver.latestVersion");
		// The flag from this outdated login is what makes the main screen offer the update.
		final MainActivity main = open(login.flag);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 更新
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts an activity whose data is the update URL from the login
		// response.
		assertEquals(login.versionUpdateUrl, shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void unreadMessagesShowOnTheBadge() {
		// A message for the current user is saved locally before the screen opens, so the badge
		// counts it at start-up.
		final Message2 message = new Message2();
		message.sendUser = "10000";
		message.receiveUser = AppSettings.getUserId();
		message.msgType = "3";
		message.msgContent = "你好";
		// nanoTime gives the message an id of its own, so the store does not merge it with an
		// earlier one.
		message.id = String.valueOf(System.nanoTime());
		LocalDataHelper.saveMessage(message, AppSettings.getUserId());
		final MainActivity main = open("0");
		final TextView badge = (TextView) main.findViewById(R.id.lat_message_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// A single saved message shows as the count "1".
		assertEquals("1", badge.getText().toString());
	}
}
