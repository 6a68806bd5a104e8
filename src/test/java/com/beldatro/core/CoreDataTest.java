/*
 * Checks the app's local storage helpers against the database Robolectric provides. The first test
 * saves two incoming chat messages for account 1001 and reads them back three ways: as a chat
 * page, as the recent-conversation row with its unread count, and after that count is reset. The
 * second test fills 1001's recent list with twenty-one senders and expects a sender who writes
 * again to stay listed, while another account's row is untouched. The third test parses
 * nearby-people JSON replies and caches the parsed list.
 */
package com.beldatro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.beldatro.client.api.NearPeopleResponse;
import com.beldatro.client.cache.NearUserDao;
import com.beldatro.client.result.Message2;
import com.beldatro.client.result.NearUserItem;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local database as the app writes and reads it, and a reply parsed into the cache. */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

	/**
	 * Every message comes from 2001 to 1001 with the same type, time and nickname, and only id and
	 * text vary, so a test that needs another contact overwrites sendUser afterwards.
	 */
	private static Message2 incoming(String id, String text) {
		Message2 m = new Message2();
		m.sendUser = "2001";
		m.receiveUser = "1001";
		m.msgType = "3";
		m.msgContent = text;
		m.submitTime = "2024-05-01 10:00:00";
		m.id = id;
		m.nickname = "小王";
		return m;
	}

	@Test
	public void chatMessagesAreStoredCountedAndMarkedRead() {
		// The second argument is the owning account; the tests expect rows to be kept apart by it.
		LocalDataHelper.saveMessage(incoming("m1", "你好"), "1001");
		LocalDataHelper.saveMessage(incoming("m2", "在吗"), "1001");

		// The test expects both messages in the order they were saved, oldest first.
		List page = LocalDataHelper.loadChatlist("1001", "2001", 1, 0);
		assertEquals(2, page.size());
		assertEquals("你好", ((Message2) page.get(0)).msgContent);
		assertEquals("m2", ((Message2) page.get(1)).id);

		List conversations = LocalDataHelper.loadLateFriend("1001");
		assertEquals(1, conversations.size());
		Message2 row = (Message2) conversations.get(0);
		assertEquals("2001", row.sendUser);
		assertEquals("小王", row.nickname);
		// status is expected to equal the number of unread messages saved from 2001, here two,
		// which is the same total that sumLatelyFriendCount reports.
		assertEquals(2, row.status);
		assertEquals(2, LocalDataHelper.sumLatelyFriendCount("1001"));

		// After the reset, the same conversation row reads a status of 0.
		LocalDataHelper.resetReadState("1001", "2001");
		assertEquals(0, ((Message2) LocalDataHelper.loadLateFriend("1001").get(0)).status);
	}

	@Test
	public void aFullRecentListKeepsAWritingContactAndOtherAccountsRows() {
		// This row belongs to account 1002, so trimming 1001's list must leave it in place.
		LocalDataHelper.saveMessage(incoming("other", "你好"), "1002");
		// The inclusive bound gives twenty-one distinct senders, 3000 through 3020.
		for (int i = 0; i <= 20; i++) {
			Message2 m = incoming("n" + i, "你好");
			m.sendUser = String.valueOf(3000 + i);
			LocalDataHelper.saveMessage(m, "1001");
		}
		// Sender 3000 writes again after twenty others; the test expects its chat to hold both
		// messages and its conversation to still be listed.
		Message2 again = incoming("again", "还在吗");
		again.sendUser = "3000";
		LocalDataHelper.saveMessage(again, "1001");

		assertEquals(1, LocalDataHelper.loadLateFriend("1002").size());
		assertEquals(2, LocalDataHelper.loadChatlist("1001", "3000", 1, 0).size());
		boolean listed = false;
		for (Object row : LocalDataHelper.loadLateFriend("1001")) {
			listed |= "3000".equals(((Message2) row).sendUser);
		}
		assertTrue(listed);
	}

	@Test
	public void nearbyReplyIsParsedAndCached() {
		NearPeopleResponse reply = new NearPeopleResponse();
		// The numeric fields arrive as strings, for example nowLen "20", and parse must turn them
		// into the ints checked below.
		assertTrue(reply.parse("{\"code\":0,\"text\":\"\",\"nowLen\":\"20\",\"index\":\"1\",\"nearPeople\":[{\"id\":\"3001\","
				+ "\"nickname\":\"阿花\",\"sex\":\"0\",\"image_addr\":\"http://127.0.0.1/a.png\",\"ages\":\"23\","
				+ "\"length\":\"850\",\"timedvalue\":\"2024-05-01 09:00:00\",\"character_note\":\"你好呀\"}]}"));
		assertEquals(0, reply.code);
		assertEquals(20, reply.nowLen);

		// The cached rows are keyed by the owning account, so loading for 1001 returns exactly the
		// one parsed person.
		LocalDataHelper.insertNearUserList(reply.nearPeople, "1001");
		List cached = NearUserDao.loadNearUsers("1001");
		assertEquals(1, cached.size());
		NearUserItem item = (NearUserItem) cached.get(0);
		assertEquals("3001", item.friendId);
		assertEquals("阿花", item.nickname);
		assertEquals("http://127.0.0.1/a.png", item.imageAddr);
		assertEquals("850", item.length);
		assertEquals("2024-05-01 09:00:00", item.timedValue);
		assertEquals("你好呀", item.characterNote);

		NearPeopleResponse none = new NearPeopleResponse();
		// A reply with a non-zero code and a text still parses as true, and nearPeople stays null
		// when the array is absent.
		assertTrue(none.parse("{\"code\":3,\"text\":\"附近没有人\"}"));
		assertEquals(3, none.code);
		assertEquals("附近没有人", none.text);
		assertNull(none.nearPeople);
		// a reply without "text" is not accepted
		assertFalse(new NearPeopleResponse().parse("{\"code\":0,\"nearPeople\":[]}"));
	}
}
