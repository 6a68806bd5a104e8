/*
 * Drives another user's profile screen against the test server. Each test registers two fresh
 * accounts through People and logs in the one that acts last, so AppSettings holds its ids. It
 * then opens FriendInfoActivity with the other account's id in the "friendid" extra. openProfile
 * and waitForToast both poll through People.until, so each click that reaches the server is
 * followed by a wait on what the screen or a toast shows. The first test follows, checks the
 * friends list, sets a remark and unfollows. The second reports and blacklists, then reads the
 * server's recorded chats and blocks by reflection.
 */
package com.beldatro.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.circle.control.FriendInfoActivity;
import com.beldatro.client.circle.control.FriendsActivity;
import com.beldatro.client.result.FriendListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Job 5: another user's profile: follow, the friends list, the remark name, unfollow, blacklist and report. */
@RunWith(RobolectricTestRunner.class)
public class FriendInfoTest {

	/**
	 * Builds the profile with only the "friendid" extra and returns once the title shows the
	 * expected nickname, which shows the profile data has loaded, so callers can click buttons
	 * that depend on it.
	 */
	private static FriendInfoActivity openProfile(String friendId, String nickname) {
		Intent intent = new Intent().putExtra("friendid", friendId);
		FriendInfoActivity profile = Robolectric.buildActivity(FriendInfoActivity.class, intent).setup().get();
		TextView title = (TextView) profile.findViewById(R.id.tv_title_name);
		People.until(() -> nickname.equals(title.getText().toString()));
		return profile;
	}

	/**
	 * Only the latest toast counts, so the wait ends as soon as that text is the newest one shown.
	 */
	private static void waitForToast(String text) {
		People.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void followShowsAmongFriendsThenRemarkAndUnfollow() {
		// System.nanoTime keeps the nickname unique on a shared server, so the list checks below
		// can find and count it.
		String nickname = "好友" + System.nanoTime();
		// The friend registers and logs in first only to learn its user id; the second login
		// switches AppSettings to the viewer, whose session drives every request after this.
		String friendId = People.login(People.register(nickname, "0"));
		People.login(People.register("我" + System.nanoTime(), "1"));

		FriendInfoActivity profile = openProfile(friendId, nickname);
		profile.findViewById(R.id.lladdorcancelattention).performClick();
		waitForToast("关注成功");

		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		ListView list = (ListView) friends.findViewById(R.id.my_friend_lv);
		People.until(() -> People.shownNames(list).contains(nickname));
		// Waiting half a second more after the name appears lets a later reload of the list land,
		// so the count below catches a duplicated row instead of passing on the first load.
		long settled = System.currentTimeMillis() + 500;
		People.until(() -> System.currentTimeMillis() > settled);
		assertEquals(1, Collections.frequency(People.shownNames(list), nickname));

		// The remark button shows once the profile knows it is followed.
		profile = openProfile(friendId, nickname);
		profile.findViewById(R.id.friends_remarks).performClick();
		// The remark dialog's view is itself the EditText, so its text is set through the shadow
		// before the positive button submits it.
		AlertDialog remarkDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(remarkDialog).getView()).setText("老同学");
		remarkDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The viewer follows only this friend, so item 0 of the server's list is that friend;
		// polling waits until the remark has been stored.
		People.until(() -> "老同学".equals(((FriendListItem) People.myFriendsOnServer().friends.get(0)).remarks));
		// The profile's own label is checked only after the server holds the remark.
		assertEquals("老同学", ((TextView) profile.findViewById(R.id.tvRemarksName)).getText().toString());

		// The same follow button now unfollows and asks for confirmation in a dialog, whose
		// positive button is clicked next.
		profile.findViewById(R.id.lladdorcancelattention).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("已取消关注");
		// The viewer followed no one else, so after the toast the server's follow list must be
		// empty.
		assertTrue(People.myFriendsOnServer().friends.isEmpty());
	}

	@Test
	public void reportBlacklistsAndTellsTheServiceAccount() {
		// The reported user logs in first only to get its id; the reporter logs in second, and its
		// id is what the server should record as sender.
		String nickname = "骚扰者" + System.nanoTime();
		String badId = People.login(People.register(nickname, "1"));
		String myId = People.login(People.register("我" + System.nanoTime(), "0"));

		FriendInfoActivity profile = openProfile(badId, nickname);
		profile.findViewById(R.id.flfriend_addback).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // 举报并拉黑
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // 色情信息
		// The profile finishes itself once the report has gone through, and the toast is read only
		// after that.
		People.until(profile::isFinishing);
		assertEquals("举报成功，已将对方拉入黑名单", ShadowToast.getTextOfLatestToast());

		@SuppressWarnings("unchecked")
		List<Object> chats = (List<Object>) People.serverState("chats");
		// The "chats" list is the server's live object, so polling it sees the report once it
		// arrives; the match is on the reported id wrapped in angle brackets.
		People.until(() -> chats.stream().anyMatch(c -> People.field(c, "content").contains("<" + badId + ">")));
		Object report = chats.stream().filter(c -> People.field(c, "content").contains("<" + badId + ">")).findFirst().get();
		// The report is a chat from the reporter to the account "10000", whose content carries the
		// reported id and the reason picked in the second dialog.
		assertEquals("10000", People.field(report, "to"));
		assertEquals(myId, People.field(report, "from"));
		assertEquals("110被举报人:<" + badId + ">,被举报原因:<色情信息>", People.field(report, "content"));
		// The "blocks" map is keyed first by the blocking user and then by the blocked user's id.
		@SuppressWarnings("unchecked")
		java.util.Map<String, java.util.Map<String, String>> blocks =
				(java.util.Map<String, java.util.Map<String, String>>) People.serverState("blocks");
		assertTrue(blocks.get(myId).containsKey(badId));
	}
}
