package com.beldatro.account;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.AppSettings;
import com.beldatro.TestServer;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.RegisterRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UserIdResponse;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Users on the server stand-in, made through the app's own requests, and waiting for the app's tasks. */
final class AccountSupport {

	private AccountSupport() {
	}

	static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	/** Registers a user as RegisterDoneActivity does and returns the new user id. */
	static String register(String username, String password, String nickname) {
		TestServer.get();
		RegisterRequest request = new RegisterRequest();
		request.username = username;
		request.password = password;
		request.nickname = nickname;
		request.sex = "1";
		request.birthday = "1990-05-21";
		UserIdResponse result = Requests.execute(request);
		assertEquals(0, result.code);
		return result.userId;
	}

	/** Logs in as LoginTask does: the reply stores the ids, the task the credentials. */
	static void login(String username, String password) {
		LoginResponse result = Requests.loginUser(username, password);
		assertEquals(0, result.code);
		AppSettings.putString("username", username);
		AppSettings.putString("password", password);
	}

	/** Registers and logs in a fresh user; returns its id. */
	static String newSession(String password, String nickname) {
		String name = unique("u");
		String id = register(name, password, nickname);
		login(name, password);
		return id;
	}

	static void waitFor(BooleanSupplier condition) {
		com.beldatro.TestLoop.until(condition);
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void clickPositive() {
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void clickItem(AdapterView<?> list, int position) {
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
	}
}
