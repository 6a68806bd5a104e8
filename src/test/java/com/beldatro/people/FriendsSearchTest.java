/*
 * Searches FriendsSearchActivity for a freshly registered user by nickname. It checks that the
 * result list holds exactly that name, and that clicking its row starts FriendInfoActivity with
 * the user's id in "friendid". The target registers and logs in first only to learn its id; the
 * second login makes the searcher the current user.
 */
package com.beldatro.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatro.R;
import com.beldatro.client.circle.control.FriendInfoActivity;
import com.beldatro.client.circle.control.FriendsSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Job 6: finding a user by name, and opening their profile from the result. */
@RunWith(RobolectricTestRunner.class)
public class FriendsSearchTest {

	@Test
	public void searchByNameListsTheUserAndOpensTheProfile() {
		String nickname = "搜索目标" + System.nanoTime();
		String targetId = People.login(People.register(nickname, "0"));
		People.login(People.register("我" + System.nanoTime(), "1"));

		FriendsSearchActivity search = Robolectric.buildActivity(FriendsSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.etSearch)).setText(nickname);
		search.findViewById(R.id.search_bt).performClick();
		ListView list = (ListView) search.findViewById(R.id.lvSearchRes);
		// Waits until any row appears, then requires exactly one, so the unique nickname must
		// match only its own account.
		People.until(() -> !People.shownNames(list).isEmpty());
		assertEquals(Collections.singletonList(nickname), People.shownNames(list));

		// Row 0 is the search header.
		list.performItemClick(null, 1, 1);
		// Robolectric records the started activity instead of running it, so the intent is read
		// from the shadow.
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(FriendInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(targetId, opened.getStringExtra("friendid"));
	}
}
