/*
 * Walks the events screens under Robolectric, moving between activities by hand: it takes each
 * intent the caller started, builds the target activity and feeds its result back with
 * receiveResult. Each test begins with a fresh user id and one saved circle, and picks every time
 * on the date three days ahead. Outcomes are checked through on-screen rows, toasts and dialogs,
 * and through ActionDao rows loaded for that user. The helpers below share the steps: open the
 * create form and select the circle, fill in and submit, open the details of the new event, pick a
 * date and time, and run queued main-looper work.
 */
package com.beldatro.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.MapView;
import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.action.ActCreateActivity;
import com.beldatro.client.action.ActTabActivity;
import com.beldatro.client.cache.ActionDao;
import com.beldatro.client.cache.CircleDao;
import com.beldatro.client.circle.CircleTwoTabActivity;
import com.beldatro.client.circle.control.CircleActsDetailsActivity;
import com.beldatro.client.circle.control.CircleActsUpdateActivity;
import com.beldatro.client.circle.control.CircleSelectActivity;
import com.beldatro.client.circle.control.MyMapActivity;
import com.beldatro.client.result.CirActsListItem;
import com.beldatro.client.result.CirListItem;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The events jobs, driven the way the app joins them: the events tab, its create
 * button, the create form with its circle selector and time dialogs, the details, edit and map
 * screens. Events have no server; they live in the local action table.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * A unique id for each test keeps events and circles from earlier tests out of its queries.
	 */
	private String userId;
	/**
	 * The date that every create-form pick uses; it is three days ahead, so the start is always
	 * later than now.
	 */
	private Calendar start;

	@Before
	public void setUp() {
		// The state a login leaves, plus one of the user's circles in the local circle table.
		userId = "ev" + System.nanoTime();
		// The setUserId and nickname calls reproduce the session that a login leaves behind.
		AppSettings.setUserId(userId);
		AppSettings.putString("nickname", "阿山");
		CirListItem circle = new CirListItem();
		circle.cir_name = "周末爬山圈";
		circle.circleId = "c" + userId;
		circle.synopsis = "一起爬山";
		CircleDao.saveCircle(circle, userId);
		start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 3);
	}

	@Test
	public void createdEventWithStartEndAndDeadlineShowsInMyEvents() {
		// setup() takes the tab activity through create, start and resume so that its views and
		// pager exist.
		ActivityController<ActTabActivity> tab = Robolectric.buildActivity(ActTabActivity.class).setup();
		ActCreateActivity create = openCreateForm(tab.get());
		fillAndCreate(create, "周末爬山");

		assertTrue(create.isFinishing());
		// Pausing and resuming makes the tab reload its lists, and idle() then runs the work it
		// posts.
		tab.pause().resume();
		idle();
		ListView list = myEventsList(tab.get());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("周末爬山", text(row, R.id.circle_acts_name_tv));
		assertEquals("周末爬山圈", text(row, R.id.circle_name_tv));
		// The list row shows the start as the date plus HH:mm, here 10:00.
		assertEquals(day(start) + " 10:00", text(row, R.id.circle_acts_date_tv));
		CirActsListItem act = onlyAct();
		// Per these asserts, stoptime holds the end picked at 12:00 and endtime holds the sign-up
		// deadline picked at 09:00, both stored with seconds.
		assertEquals(day(start) + " 12:00:00", act.stoptime);
		assertEquals(day(start) + " 09:00:00", act.endtime);
	}

	@Test
	public void circlesEventsTabCreatesAndListsTheCirclesEvents() {
		// The circle's id and name in the intent preselect it, so the create form shows the circle
		// without the selector.
		Intent intent = new Intent().putExtra("circleId", "c" + userId).putExtra("circleName", "周末爬山圈");
		CircleTwoTabActivity tabs = Robolectric.buildActivity(CircleTwoTabActivity.class, intent).setup().get();
		((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		tabs.findViewById(R.id.circle_right_button).performClick(); // 发起
		Intent createIntent = shadowOf(tabs).getNextStartedActivityForResult().intent;
		ActCreateActivity create = Robolectric.buildActivity(ActCreateActivity.class, createIntent).setup().get();
		assertEquals("周末爬山圈", text(create, R.id.circle_selector_tv));
		fillAndCreate(create, "周末爬山");

		// A new instance is used so the page reloads from the action table and shows the event
		// that was just stored.
		CircleTwoTabActivity circle = Robolectric.buildActivity(CircleTwoTabActivity.class, intent).setup().get();
		idle();
		// A pager adapter tags its fragments as "android:switcher:<pager id>:<position>", so
		// position 1 is the events page.
		Fragment page = circle.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		ListView list = (ListView) page.getView().findViewById(R.id.mylistview);
		// Row 0 is the list's loading header.
		assertEquals("周末爬山", text(list.getAdapter().getView(1, null, list), R.id.circle_acts_name_tv));
	}

	@Test
	public void signUpDeadlineAfterTheStartIsRefused() {
		ActivityController<ActTabActivity> tab = Robolectric.buildActivity(ActTabActivity.class).setup();
		ActCreateActivity create = openCreateForm(tab.get());
		// Picking a 10:00 start fills in the deadline automatically.
		pickTime(create, R.id.act_start_time_ll, start, 10, 0);
		// The start fills in a deadline two hours before it.
		assertEquals(day(start) + " 08:00", text(create, R.id.act_apply_end_time_tv));

		// An 11:00 deadline is later than the 10:00 start, so it is refused with a toast and the
		// earlier 08:00 value stays.
		pickTime(create, R.id.act_apply_end_time_ll, start, 11, 0);

		assertEquals("活动截止时间不能大于活动开始时间,请重新设置", ShadowToast.getTextOfLatestToast());
		assertEquals(day(start) + " 08:00", text(create, R.id.act_apply_end_time_tv));
	}

	@Test
	public void editedStartTimeIsKeptAndShown() {
		CircleActsDetailsActivity details = openDetailsOfNewEvent();
		CircleActsUpdateActivity update = openUpdate(details);
		assertEquals(day(start) + " 10:00", text(update, R.id.act_start_time_tv));

		// A start in the past is refused and the shown start is left unchanged.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		pickTime(update, R.id.act_start_time_ll, yesterday, 10, 0);
		assertEquals("活动时间必须大于当前时间,请重新设置", ShadowToast.getTextOfLatestToast());
		assertEquals(day(start) + " 10:00", text(update, R.id.act_start_time_tv));
		// The clone leaves start unchanged for the other day(start) checks.
		Calendar later = (Calendar) start.clone();
		later.add(Calendar.DAY_OF_MONTH, 1);
		pickTime(update, R.id.act_start_time_ll, later, 15, 30);
		update.findViewById(R.id.act_save_bt).performClick();

		assertTrue(update.isFinishing());
		// Saving the form is expected to write the new start, with seconds, into the single stored
		// event.
		assertEquals(day(later) + " 15:30:00", onlyAct().starttime);
		// Passing the edit screen's result back lets the details screen refresh its start time.
		returnResult(details, update);
		assertTrue(text(details, R.id.act_start_time_tv).startsWith(day(later) + " 15:30"));
	}

	@Test
	public void placePickedBySearchOnTheMapIsKept() {
		CircleActsDetailsActivity details = openDetailsOfNewEvent();
		CircleActsUpdateActivity update = openUpdate(details);
		update.findViewById(R.id.act_adresse_ll).performClick();
		Intent mapIntent = shadowOf(update).getNextStartedActivityForResult().intent;
		assertEquals(MyMapActivity.class.getName(), mapIntent.getComponent().getClassName());
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, mapIntent).setup().get();

		((EditText) map.findViewById(R.id.searchkey)).setText("故宫");
		map.findViewById(R.id.search).performClick();
		idle();
		// The map centres on the first place found; tap its marker, then the popup.
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		// The point is 10 pixels above the map's centre, which the test expects to hit the marker
		// of the first search result.
		float x = mapView.getWidth() / 2f;
		float y = mapView.getHeight() / 2f - 10;
		// Only an ACTION_UP event is sent, at the point computed above.
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		TextView snippet = (TextView) map.findViewById(R.id.snippet);
		assertEquals("故宫博物院", snippet.getText().toString());
		snippet.performClick();

		assertTrue(map.isFinishing());
		Intent result = shadowOf(map).getResultIntent();
		// The coordinates are compared within 1e-6 degrees.
		assertEquals(39.916345, result.getDoubleExtra("lat", 0), 1e-6);
		assertEquals(116.397155, result.getDoubleExtra("lon", 0), 1e-6);
		// The map's result is passed back by hand, which fills in the edit form's place name.
		shadowOf(update).receiveResult(mapIntent, shadowOf(map).getResultCode(), result);
		assertEquals("故宫博物院", text(update, R.id.act_address_name));
		update.findViewById(R.id.act_save_bt).performClick();
		CirActsListItem act = onlyAct();
		assertEquals("故宫博物院", act.act_addr);
		// The stored x field holds the latitude as a string.
		assertEquals(39.916345, Double.parseDouble(act.x), 1e-6);
	}

	@Test
	public void incompleteFormKeepsItsPromptAndStoresNothing() {
		ActivityController<ActTabActivity> tab = Robolectric.buildActivity(ActTabActivity.class).setup();
		ActCreateActivity create = openCreateForm(tab.get());
		((EditText) create.findViewById(R.id.act_name_et)).setText("周末爬山");
		create.findViewById(R.id.act_create_btn).performClick();

		// The test expects the prompt to hide row 2 and show rows 3 and 6, and the form to stay
		// open.
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, prompt.findViewById(R.id.content2_ll).getVisibility());
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.content3_ll).getVisibility());
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.content6_ll).getVisibility());
		assertTrue(!create.isFinishing());
		// Nothing is written to the action table while the form is incomplete.
		assertEquals(0, ActionDao.loadActions("1", userId).size());
	}

	@Test
	public void creatorCancelsTheEvent() {
		CircleActsDetailsActivity details = openDetailsOfNewEvent();
		// This is the creator's cancel button; confirming its dialog deletes the event and closes
		// the details.
		details.findViewById(R.id.act_details_add_down).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(details.isFinishing());
		assertEquals(0, ActionDao.loadActions("1", userId).size());
	}

	// The events tab's create button opens the form; its circle row opens the selector, whose
	// confirm returns the user's circle.
	private ActCreateActivity openCreateForm(ActTabActivity tab) {
		// The intent comes from the shadow because Robolectric records started activities instead
		// of launching them.
		tab.findViewById(R.id.circle_right_button).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivityForResult().intent;
		ActCreateActivity create = Robolectric.buildActivity(ActCreateActivity.class, intent).setup().get();
		create.findViewById(R.id.circle_selector_ll).performClick();
		Intent selectIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		assertEquals(CircleSelectActivity.class.getName(), selectIntent.getComponent().getClassName());
		CircleSelectActivity select = Robolectric.buildActivity(CircleSelectActivity.class, selectIntent).setup().get();
		// Idling lets the selector load the user's circles before its confirm button is pressed.
		idle();
		select.findViewById(R.id.circle_right_button).performClick();
		// The selector's result code and intent are handed to the form by hand, as Robolectric
		// does not route results between activities.
		shadowOf(create).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("周末爬山圈", text(create, R.id.circle_selector_tv));
		return create;
	}

	private void fillAndCreate(ActCreateActivity create, String name) {
		((EditText) create.findViewById(R.id.act_name_et)).setText(name);
		// On the same day the start is 10:00, the end 12:00 and the deadline 09:00, which keeps
		// the deadline before the start and the end after it.
		pickTime(create, R.id.act_start_time_ll, start, 10, 0);
		pickTime(create, R.id.act_end_time_ll, start, 12, 0);
		pickTime(create, R.id.act_apply_end_time_ll, start, 9, 0);
		// The address row opens the map history screen, which answers with code 6.
		create.findViewById(R.id.act_address_ll).performClick();
		Intent mapIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		Intent place = new Intent().putExtra("address", "北京市东城区景山前街4号").putExtra("lat", 39.9).putExtra("lon", 116.4);
		// The place extras (address, lat, lon) are built here and returned with code 6, without
		// running the map history screen.
		shadowOf(create).receiveResult(mapIntent, 6, place);
		// back on the form (onResume follows the result), the spinner is removed
		ReflectionHelpers.callInstanceMethod(create, "onResume");
		// After that onResume call the form is expected to have no dialog with id 0.
		assertNull(shadowOf(create).getDialogById(0));
		((EditText) create.findViewById(R.id.act_synopsis_et)).setText("早上八点集合");
		create.findViewById(R.id.act_create_btn).performClick();
	}

	private CircleActsDetailsActivity openDetailsOfNewEvent() {
		ActivityController<ActTabActivity> tab = Robolectric.buildActivity(ActTabActivity.class).setup();
		fillAndCreate(openCreateForm(tab.get()), "周末爬山");
		tab.pause().resume();
		idle();
		ListView list = myEventsList(tab.get());
		// Clicking position 0 opens the details of the only event in the list.
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(tab.get()).getNextStartedActivity();
		CircleActsDetailsActivity details = Robolectric.buildActivity(CircleActsDetailsActivity.class, intent).setup().get();
		assertEquals("周末爬山", text(details, R.id.act_name_tv));
		return details;
	}

	private CircleActsUpdateActivity openUpdate(CircleActsDetailsActivity details) {
		details.findViewById(R.id.act_details_edit_info).performClick();
		Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(CircleActsUpdateActivity.class, intent).setup().get();
	}

	// The pager's second page, "我的活动" (each page has its own act_lv).
	private static ListView myEventsList(ActTabActivity tab) {
		Fragment page = tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		return (ListView) page.getView().findViewById(R.id.act_lv);
	}

	private static void returnResult(Activity caller, Activity callee) {
		// The callee's own intent serves as the request, and its stored result code and intent are
		// handed to the caller.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	// Opens a time row's dialog, turns its pickers and confirms.
	private static void pickTime(Activity activity, int rowId, Calendar date, int hour, int minute) {
		activity.findViewById(rowId).performClick();
		// The dialog opened by the row click is the newest one, so it is read from
		// ShadowAlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		((DatePicker) dialog.findViewById(R.id.dpDateShow)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) dialog.findViewById(R.id.dpTimeShow);
		time.setHour(hour);
		time.setMinute(minute);
		// Pressing the positive button applies the pick, and idle() runs any work the form posts
		// in response.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private CirActsListItem onlyAct() {
		// The "1" argument is the same in every call here; the list must hold exactly one event.
		List acts = ActionDao.loadActions("1", userId);
		assertEquals(1, acts.size());
		return (CirActsListItem) acts.get(0);
	}

	private static String day(Calendar c) {
		// %tF formats the calendar as year-month-day with zero-padded parts, which is the prefix
		// the screens put before the time.
		return String.format("%tF", c);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs every task queued on the main looper, because the screens post their loading and
		// result work to it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
