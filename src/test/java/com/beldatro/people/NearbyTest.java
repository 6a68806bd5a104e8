package com.beldatro.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.circle.control.NearbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 4: people nearby, located through the device position and listed nearest first. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	// Opens the nearby screen at the position and waits for its list to load.
	private static List<String> nearbyAt(double latitude, double longitude) {
		People.setPosition(latitude, longitude);
		NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
		People.until(() -> AppSettings.getSessionStart() != 0);
		return People.shownNames((ListView) activity.findViewById(R.id.nearby_lv));
	}

	@Test
	public void usersAtSetPositionsSeeEachOtherNearestFirst() {
		// A spot of its own, away from other tests' users.
		double lat = 20 + (System.nanoTime() % 1000) / 100.0, lon = 110.5;
		String tag = String.valueOf(System.nanoTime());
		String far = People.register("远" + tag, "1");
		String near = People.register("近" + tag, "0");
		String me = People.register("我" + tag, "1");

		People.login(far);
		nearbyAt(lat + 0.02, lon);
		People.login(near);
		nearbyAt(lat + 0.002, lon);
		People.login(me);
		List<String> mine = nearbyAt(lat, lon);
		assertEquals("近" + tag, mine.get(0));
		assertEquals("远" + tag, mine.get(1));

		People.login(near);
		List<String> theirs = nearbyAt(lat + 0.002, lon);
		assertEquals("我" + tag, theirs.get(0));
		assertTrue(theirs.contains("远" + tag));
	}
}
