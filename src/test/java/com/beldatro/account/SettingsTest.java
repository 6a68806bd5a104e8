/*
 * Tests the settings area for logged-in users. Password change and feedback run through their
 * screens, and the result is checked both on screen and against the server. Recommended apps,
 * clearing the image cache and logout are covered too. Some checks happen on click, before any
 * request, so those tests assert immediately. The others poll with waitFor until the background
 * work has posted its result.
 */
package com.beldatro.account;

import static com.beldatro.account.AccountSupport.clickPositive;
import static com.beldatro.account.AccountSupport.latestDialog;
import static com.beldatro.account.AccountSupport.newSession;
import static com.beldatro.account.AccountSupport.register;
import static com.beldatro.account.AccountSupport.login;
import static com.beldatro.account.AccountSupport.unique;
import static com.beldatro.account.AccountSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.StartActivity;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.AppRecommendActivity;
import com.beldatro.client.circle.control.FeedbackActivity;
import com.beldatro.client.circle.control.ResetPwdActivity;
import com.beldatro.client.circle.control.SettingActivity;
import com.beldatro.client.image.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Settings and the screens it opens: password, feedback, logout; and the recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Fills old, new and confirmation fields, with the confirmation equal to the new password, and
	 * submits.
	 */
	private static ResetPwdActivity changePassword(String oldPwd, String newPwd) {
		ResetPwdActivity screen = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.rp_oldpwd)).setText(oldPwd);
		((EditText) screen.findViewById(R.id.rp_newpwd)).setText(newPwd);
		((EditText) screen.findViewById(R.id.rp_confirmpwd)).setText(newPwd);
		screen.findViewById(R.id.rp_submit).performClick();
		return screen;
	}

	private static String dialogMessage() {
		// Gives null while no AlertDialog has been shown yet, so waitFor can poll it safely.
		return latestDialog() == null ? null : String.valueOf(shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneIsRefused() {
		String name = unique("p");
		register(name, "old123", "改密者");
		login(name, "old123");
		changePassword("old123", "new456");
		// Success shows as a dialog message, not a toast.
		waitFor(() -> "修改密码成功!".equals(dialogMessage()));

		// On success the app also stores the new password locally.
		assertEquals("new456", AppSettings.getString("password", ""));
		assertEquals(0, Requests.loginUser(name, "new456").code);
		// The server accepts the new password with code 0 and answers the old one with code 5.
		assertEquals(5, Requests.loginUser(name, "old123").code);
	}

	@Test
	public void wrongOldPasswordIsCaughtBeforeSending() {
		String name = unique("p");
		register(name, "old123", "记错者");
		login(name, "old123");
		changePassword("other1", "new456");
		// No waiting is needed: the wrong old password is caught on click. The old password still
		// logging in with code 0 shows that no change reached the server.
		assertEquals("原始密码不正确", dialogMessage());
		assertEquals(0, Requests.loginUser(name, "old123").code);
	}

	@Test
	public void feedbackIsSent() {
		newSession("pw1234", "反馈者");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.fb_edit)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.fb_submit).performClick();
		// The screen finishes after its background send, and then the success toast is shown.
		waitFor(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankFeedbackIsNotSent() {
		newSession("pw1234", "空反馈");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.fb_edit)).setText("   ");
		feedback.findViewById(R.id.fb_submit).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void recommendedAppsAreListedWithTheirDownloads() {
		newSession("pw1234", "看应用");
		AppRecommendActivity apps = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
		ListView list = apps.findViewById(R.id.app_recommend);
		// The test server offers three recommended apps, and their loading is asynchronous.
		waitFor(() -> list.getAdapter().getCount() == 3);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("天气助手", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		// The download button opens the app's APK address through an ACTION_VIEW intent.
		row.findViewById(R.id.app_download).performClick();
		Intent download = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("rec_app_1.apk"));
	}

	@Test
	public void clearingTheCacheDeletesTheCachedImages() throws IOException {
		newSession("pw1234", "清缓存");
		// Puts a file in the chat image cache, which clearing should remove.
		File cached = ImageLoader.getChatFile("cached-image");
		assertTrue(cached.createNewFile());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_del).performClick();
		// The toast appears right after confirming, but the files may be deleted later, hence the
		// wait below.
		clickPositive();
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> !cached.exists());
	}

	@Test
	public void logoutReturnsToTheStartScreen() {
		newSession("pw1234", "要注销");
		String oldUid = AppSettings.getUid();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.set_logout).performClick();
		// Confirming logout finishes the settings screen and starts StartActivity.
		clickPositive();
		waitFor(settings::isFinishing);

		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(AppSettings.isLoggedIn());
		// The default "x" would come back for a missing key, so "" shows the password is stored as
		// empty.
		assertEquals("", AppSettings.getString("password", "x"));
		BaseRequest request = new BaseRequest();
		request.setUrl(ApiUrls.latelyVisitors);
		request.addParam("uid", oldUid);
		// The server refuses the old uid with -2 after logout.
		assertEquals(-2, Requests.execute(request).code);
	}
}
