/*
 * Tests gifts and visits between two fresh users on the test server. Each test registers the
 * receiving user without logging in, then starts a session as the acting user. It acts either
 * through a real screen or through the same request the screen would send. It then logs in as the
 * receiver and opens the screen that should list the result. Screens load their data in background
 * tasks, so every check first polls through waitFor.
 */
package com.beldatro.account;

import static com.beldatro.account.AccountSupport.clickItem;
import static com.beldatro.account.AccountSupport.clickPositive;
import static com.beldatro.account.AccountSupport.login;
import static com.beldatro.account.AccountSupport.newSession;
import static com.beldatro.account.AccountSupport.register;
import static com.beldatro.account.AccountSupport.unique;
import static com.beldatro.account.AccountSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.circle.control.GiftsActivity;
import com.beldatro.client.circle.control.VisitorActivity;
import com.beldatro.client.usercenter.UserGiftActivity;
import com.beldatro.client.usercenter.UserInfoActivity;
import com.beldatro.client.view.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gifts given and received, and the visitors list. */
@RunWith(RobolectricTestRunner.class)
public class GiftVisitorTest {

	/**
	 * Reads a TextView's text inside a row view built by an adapter.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void givenGiftIsAmongTheReceiversGifts() {
		String receiverName = unique("r");
		// The receiver is only registered. newSession makes the giver the logged-in user, so the
		// gift goes out under the giver's ids.
		String receiverId = register(receiverName, "pw1234", "收礼人");
		newSession("pw1234", "送礼人");

		// FriendInfoActivity opens the catalogue with the friend's id as "fid"
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftsActivity.class)
				.putExtra("fid", receiverId);
		GiftsActivity gifts = Robolectric.buildActivity(GiftsActivity.class, intent).setup().get();
		GridView grid = gifts.findViewById(R.id.gridview);
		// The catalogue fills asynchronously, so the first cell can be read only once the adapter
		// has at least one entry.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// Keeps the name from a freshly built view of cell 0, to compare with what the receiver's
		// list shows.
		String giftName = text(grid.getAdapter().getView(0, null, grid), R.id.gi_tag);
		clickItem(grid, 0);
		// Tapping a cell asks for confirmation. The positive button sends the gift, and the toast
		// text waited for below marks success.
		clickPositive();
		waitFor(() -> "礼物已经成功送出".equals(ShadowToast.getTextOfLatestToast()));

		// Logging in again stores the receiver's ids, so the next screen loads the receiver's
		// gifts.
		login(receiverName, "pw1234");
		Intent own = new Intent(RuntimeEnvironment.getApplication(), UserGiftActivity.class)
				.putExtra("userId", receiverId).putExtra("activityFlag", "UserInfoActivity");
		UserGiftActivity received = Robolectric.buildActivity(UserGiftActivity.class, own).setup().get();
		ListView list = received.findViewById(R.id.lv_user_gift);
		// The receiver is new, so exactly one received gift proves that the one sent arrived.
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(giftName, text(row, R.id.tv_gift_name));
		assertTrue(text(row, R.id.tv_user_name).contains("送礼人"));
	}

	@Test
	public void sixReceivedGiftsShowAsSixCellsOnTheOwnProfile() {
		String receiverName = unique("r");
		String receiverId = register(receiverName, "pw1234", "收礼人");
		newSession("pw1234", "送礼人");
		// Sends six gifts directly, skipping the catalogue screen; each uses gift id "1" and an
		// empty gift_type.
		for (int i = 0; i < 6; i++) {
			// the request GiftsActivity sends for a confirmed gift
			BaseRequest give = new BaseRequest();
			give.setUrl(ApiUrls.giveGift);
			give.addParam("userid", AppSettings.getUserId());
			give.addParam("uid", AppSettings.getUid());
			give.addParam("fri_id", receiverId);
			give.addParam("gift_id", "1");
			give.addParam("gift_type", "");
			assertEquals(0, Requests.executeGiftList(give).code);
		}

		login(receiverName, "pw1234");
		Intent own = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
				.putExtra("activityFlag", "UserInfoActivity");
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, own).setup().get();
		GridView grid = profile.findViewById(R.id.giftgridview);
		// The gift grid turns visible once its data has loaded, which makes the count below
		// reliable.
		waitFor(() -> grid.getVisibility() == View.VISIBLE);
		assertEquals(6, grid.getAdapter().getCount());
		// Building the sixth cell checks that the last position renders without throwing.
		grid.getAdapter().getView(5, null, grid);
	}

	@Test
	public void visitShowsInTheVisitedUsersVisitors() {
		String targetName = unique("t");
		String targetId = register(targetName, "pw1234", "被访者");
		newSession("pw1234", "访客甲");
		// the profile request FriendInfoActivity sends when it opens another user
		BaseRequest visit = new BaseRequest();
		// Requesting another user's profile counts as a visit from the session user.
		visit.setUrl(ApiUrls.userInfo);
		visit.addParam("uid", AppSettings.getUid());
		visit.addParam("userid", targetId);
		visit.addParam("isLimit", "1");
		assertEquals(0, Requests.executeUserDetail(visit).code);

		login(targetName, "pw1234");
		VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class).setup().get();
		// The visitor list sits inside PullDownListView, and its adapter is wrapped with header
		// rows.
		ListView list = ((PullDownListView) visitors.findViewById(R.id.pull_container)).getListView();
		// Unwrapping gives only the data rows, so a count of 1 means exactly one visitor.
		Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 1);
		View row = adapter.getView(0, null, list);
		assertEquals("访客甲", text(row, R.id.tv_visitor_name));
		assertTrue(text(row, R.id.tv_visitor_time).startsWith("来访时间："));
	}
}
