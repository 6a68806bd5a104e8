/*
 * Follows a place search from MapHistoryActivity into NearbyMapActivity and back. The search
 * button starts the map for a result, and the test builds that map from the same intent, taps the
 * marker the search placed and clicks its snippet to finish with a result. Robolectric does not
 * pass results between activities built by hand, so the map's result code and intent are handed to
 * the history screen with receiveResult. A second history screen then lists the place among its
 * recent rows, which shows the pick was stored beyond the first instance.
 */
package com.beldatro.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.beldatro.R;
import com.beldatro.client.circle.control.MapHistoryActivity;
import com.beldatro.client.circle.control.NearbyMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A place found by a search on the shipped place list goes back to the caller and joins the recent places. */
@RunWith(RobolectricTestRunner.class)
public class MapHistoryTest {

	@Test
	public void searchedPlaceIsReturnedWithItsPosition() {
		MapHistoryActivity history = Robolectric.buildActivity(MapHistoryActivity.class).setup().get();
		((EditText) history.findViewById(R.id.nh_search)).setText("故宫");
		history.findViewById(R.id.nh_search_btn).performClick();
		Intent search = shadowOf(history).getNextStartedActivityForResult().intent;
		assertEquals(NearbyMapActivity.class.getName(), search.getComponent().getClassName());

		NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, search).setup().get();
		// Idling the main looper lets the search finish and the map lay out before its size is
		// used for the tap.
		shadowOf(Looper.getMainLooper()).idle();
		MapView mapView = (MapView) map.findViewById(R.id.nm_mapView);
		// The search centred the map on the place: a tap just above the centre hits its marker.
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
				mapView.getWidth() / 2f, mapView.getHeight() / 2f - 10, 0));
		TextView snippet = (TextView) mapView.findViewById(R.id.snippet);
		// The snippet's parent is the popup for the tapped marker; it must be visible and name the
		// place.
		assertEquals(View.VISIBLE, ((View) snippet.getParent()).getVisibility());
		assertEquals("故宫博物院", snippet.getText().toString());
		snippet.performClick();

		ShadowActivity mapShadow = shadowOf(map);
		// The map's result is handed over by hand; the history screen then sets its own result,
		// code 6, with the place's name and coordinates as extras.
		shadowOf(history).receiveResult(search, mapShadow.getResultCode(), mapShadow.getResultIntent());
		assertEquals(6, shadowOf(history).getResultCode());
		Intent result = shadowOf(history).getResultIntent();
		assertEquals("故宫博物院", result.getStringExtra("address"));
		// Coordinates travel as double extras and are compared within 1e-5 degrees.
		assertEquals(39.916345, result.getDoubleExtra("lat", 0), 1e-5);
		assertEquals(116.397155, result.getDoubleExtra("lon", 0), 1e-5);

		// The picked place is kept among the recent places, after the current-position row.
		MapHistoryActivity again = Robolectric.buildActivity(MapHistoryActivity.class).setup().get();
		ListView recent = (ListView) again.findViewById(R.id.nh_lv);
		// getView is called on the adapter directly, so the row is read without laying out the
		// list.
		View row = recent.getAdapter().getView(1, null, recent);
		assertEquals("故宫博物院", ((TextView) row.findViewById(R.id.nearby_map_item_tv)).getText().toString());
	}
}
