package com.beldatro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.CreateCircleRequest;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.api.RegisterRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.result.CirListItem;
import com.beldatro.AppSettings;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Users, circles and screen look-ups shared by the circle tests. */
final class Circles {

	static final String PASSWORD = "secret1";

	/** Registers a user through the app's request and returns the name to log in with. */
	static String newUser(String nickname) {
		RegisterRequest register = new RegisterRequest();
		register.username = "c" + System.nanoTime();
		register.password = PASSWORD;
		register.nickname = nickname;
		register.sex = "1";
		register.birthday = "1990-01-01";
		assertEquals(0, Requests.execute(register).code);
		return register.username;
	}

	/** Logs in as the user; returns the user id. */
	static String login(String username) {
		assertEquals(0, Requests.loginUser(username, PASSWORD).code);
		return AppSettings.getUserId();
	}

	/** The current user creates a circle; returns its id. */
	static String createCircle(String name) {
		CreateCircleRequest request = new CreateCircleRequest();
		request.createId = AppSettings.getUserId();
		request.uid = AppSettings.getUid();
		request.name = name;
		request.type = "篮球";
		request.synopsis = "周末打球";
		request.address = "西湖区";
		request.x = "30.25";
		request.y = "120.15";
		String id = Requests.execute(request).circleId;
		assertTrue(id != null && id.length() > 0);
		return id;
	}

	/** The current user joins the circle. */
	static void join(String circleId) {
		assertEquals(0, Requests.fetchUserInfo(circleId).code);
	}

	/** The circles the server lists as the current user's. */
	static List myCircles() {
		NearbyRequest request = new NearbyRequest();
		request.uid = AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		request.pageNum = "1";
		request.setUrl(ApiUrls.myCircles);
		return Requests.execute(request).circles;
	}

	static boolean inMyCircles(String circleId) {
		List list = myCircles();
		if (list != null)
			for (Object o : list)
				if (circleId.equals(((CirListItem) o).circleId))
					return true;
		return false;
	}

	/** The current user follows the other one. */
	static void follow(String friendId) {
		BaseRequest request = new BaseRequest();
		request.setUrl(ApiUrls.addFriend);
		request.addParam("uid", AppSettings.getUid());
		request.addParam("userid", AppSettings.getUserId());
		request.addParam("fri_id", friendId);
		request.addParam("remarks", "");
		assertEquals(0, Requests.execute(request).code);
	}

	static Intent circleIntent(Class<?> cls, String circleId, String circleName) {
		Bundle bundle = new Bundle();
		bundle.putString("circleId", circleId);
		bundle.putString("circleName", circleName);
		return new Intent(AppSettings.getAppContext(), cls).putExtras(bundle);
	}

	/** Lets the background tasks run and their results post back, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Whether some list on the screen has a row showing the text. */
	static boolean shows(View root, String text) {
		if (root instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) root;
			ListAdapter adapter = (ListAdapter) list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++)
				if (hasText(adapter.getView(i, null, (ViewGroup) root), text))
					return true;
		}
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shows(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	private static boolean hasText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (hasText(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** Hands the activity a result as the screen it started would. */
	static void result(Activity activity, int requestCode, int resultCode, Intent data) throws Exception {
		Method m = activity.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		m.setAccessible(true);
		m.invoke(activity, requestCode, resultCode, data);
	}
}
