/*
 * Drives the app's Requests helpers against the TestServer obtained before each test, with session
 * state held in AppSettings. One test registers a fresh username, logs in and expects the returned
 * user id and a non-empty uid to be stored. It then saves profile fields with that session and
 * reads them back through the user-info request. The other test sets an unknown uid and expects
 * code -2, plus message 30001 delivered to a HandlerHub callback once the main looper runs.
 */
package com.beldatro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.toolkit.HandlerHub;

import com.beldatro.AppSettings;
import com.beldatro.TestServer;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.BaseResult;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.RegisterRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.SaveUserInfoRequest;
import com.beldatro.client.api.UserDetailResult;
import com.beldatro.client.api.UserIdResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's own Requests against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreServerTest {

	@Before
	public void setUp() {
		// Obtains the shared TestServer so it exists before any request is made.
		TestServer.get();
	}

	/**
	 * The request reads userid and uid from AppSettings when it is built, so it has to be created
	 * after login or after setUid for the session under test.
	 */
	private static BaseRequest infoRequest() {
		BaseRequest request = new BaseRequest();
		request.setUrl(ApiUrls.userInfo);
		request.addParam("userid", AppSettings.getUserId());
		request.addParam("isLimit", "1");
		request.addParam("uid", AppSettings.getUid());
		return request;
	}

	@Test
	public void registerLoginThenSessionCalls() {
		RegisterRequest register = new RegisterRequest();
		// The nanoTime suffix keeps the username unique from run to run, so registration does not
		// meet an existing account.
		register.username = "core" + System.nanoTime();
		register.password = "secret1";
		register.nickname = "小李";
		register.sex = "1";
		register.birthday = "1990-01-01";
		UserIdResponse registered = Requests.execute(register);
		assertEquals(0, registered.code);

		// A successful login is expected to store the user id and session uid that the later
		// requests read.
		LoginResponse login = Requests.loginUser(register.username, "secret1");
		assertEquals(0, login.code);
		assertEquals(registered.userId, AppSettings.getUserId());
		assertFalse(AppSettings.getUid().isEmpty());
		assertTrue(AppSettings.isLoggedIn());

		SaveUserInfoRequest save = new SaveUserInfoRequest();
		save.userId = AppSettings.getUserId();
		save.uid = AppSettings.getUid();
		save.nickname = "新名字";
		save.city = "杭州";
		assertEquals(0, Requests.execute(save).code);

		// Reading the profile back proves that the save used the stored session.
		UserDetailResult detail = Requests.executeUserDetail(infoRequest());
		assertEquals(0, detail.code);
		assertEquals("新名字", detail.userInfo.nickname);
		assertEquals("杭州", detail.userInfo.city);
	}

	@Test
	public void unknownSessionGivesMinusTwoAndTheTimeoutMessage() {
		final List<Integer> seen = new ArrayList<Integer>();
		Handler.Callback timeout = msg -> seen.add(msg.what);
		// The callback is registered before the request because the timeout message is posted to
		// the main looper rather than delivered inline.
		HandlerHub.register(30001, timeout);
		AppSettings.setUid("no-such-session");

		UserDetailResult detail = Requests.executeUserDetail(infoRequest());
		assertNotNull(detail);
		assertEquals(-2, detail.code);
		// Runs up to 100 main-looper idle passes, stopping as soon as the message has arrived.
		for (int i = 0; i < 100 && seen.isEmpty(); i++)
			ShadowLooper.idleMainLooper();
		// Unregistering before the assertion keeps a failing check from leaving the callback in
		// place for other tests.
		HandlerHub.unregister(30001, timeout);
		assertEquals(30001, (int) seen.get(0));
	}
}
