package com.beldatro.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.TestServer;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.FriendListResult;
import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.RegisterRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UserIdResponse;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the people tests: accounts on the server stand-in, the device position, waiting, reading lists. */
final class People {
	static final String PASSWORD = "secret1";

	/** Registers an account through the app's own request and returns its user name. */
	static String register(String nickname, String sex) {
		TestServer.get();
		RegisterRequest request = new RegisterRequest();
		request.username = "people" + System.nanoTime();
		request.password = PASSWORD;
		request.nickname = nickname;
		request.sex = sex;
		request.birthday = "1990-05-01";
		UserIdResponse result = Requests.execute(request);
		assertEquals(0, result.code);
		return request.username;
	}

	/** Logs in through the app's own request (which stores uid and userid) and returns the user id. */
	static String login(String username) {
		LoginResponse result = Requests.loginUser(username, PASSWORD);
		assertEquals(0, result.code);
		return AppSettings.getUserId();
	}

	static void setPosition(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper while background tasks finish, until the condition holds. */
	static void until(BooleanSupplier condition) {
		com.beldatro.TestLoop.until(condition);
	}

	/** The names the list's rows show (R.id.my_friend_name), headers and footers left out. */
	static List<String> shownNames(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.my_friend_name)).getText().toString());
		}
		return names;
	}

	/** The current user's follows as the server keeps them (Friends/getMyFriend). */
	static FriendListResult myFriendsOnServer() {
		BaseRequest request = new BaseRequest();
		request.setUrl(ApiUrls.myFriends);
		request.addParam("userid", AppSettings.getUserId());
		request.addParam("uid", AppSettings.getUid());
		request.addParam("pageNum", "1");
		request.addParam("pageSize", "20");
		return Requests.executeFriendList(request);
	}

	/** A field of the server stand-in's state (its Backend), read by reflection. */
	static Object serverState(String name) {
		try {
			Object server = TestServer.get();
			Field backend = server.getClass().getDeclaredField("backend");
			backend.setAccessible(true);
			Object state = backend.get(server);
			Field field = state.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(state);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static String field(Object o, String name) {
		try {
			Field field = o.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return String.valueOf(field.get(o));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private People() {
	}
}
