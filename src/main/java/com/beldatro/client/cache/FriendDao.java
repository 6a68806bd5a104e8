/*
 * Reads the friendList table, which stores friend profiles under an owning user_id, for listing,
 * searching, and looking up remarks and IDs. loadFriends and searchFriends share the same
 * row-to-FriendListItem mapping and differ only in their WHERE clause. countLatestFriends links
 * friendList to lateFriendList2 through friendID and send_User. Each method closes its cursor in
 * finally.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.List;

public final class FriendDao {
	/**
	 * Errors go to printStackTrace, not to Logger. Rows read before a failure are kept in the
	 * returned list.
	 */
	@SuppressWarnings("rawtypes")
	public static List loadFriends(String userId) {
		ArrayList friends = new ArrayList();
		Cursor localCursor = null;
		try {
			localCursor = LocationDbHelper.getInstance().queryWhere("friendList", 
					"user_id=?", userId);
			while (localCursor.moveToNext()) {
				String friendid = localCursor.getString(localCursor
						.getColumnIndex("friendID"));
				String imageAddr = localCursor.getString(localCursor
						.getColumnIndex("image_addr"));
				String remarks = localCursor.getString(localCursor
						.getColumnIndex("remarks"));
				String sex = localCursor.getString(localCursor
						.getColumnIndex("sex"));
				String characterNote = localCursor.getString(localCursor
						.getColumnIndex("character_note"));
				String nickname = localCursor.getString(localCursor
						.getColumnIndex("nickname"));
				String ages = localCursor.getString(localCursor
						.getColumnIndex("ages"));
				// msgCount is read as a string here, whereas ChatListDao reads its own msgCount
				// from lateFriendList2 as an int.
				String msgCount = localCursor.getString(localCursor
						.getColumnIndex("msgCount"));
				String timedvalue = localCursor.getString(localCursor
						.getColumnIndex("timedvalue"));
				String length = localCursor.getString(localCursor
						.getColumnIndex("length"));
				FriendListItem item = new FriendListItem();
				item.setFriendid(friendid);
				item.setImageAddr(imageAddr);
				item.setRemarks(remarks);
				item.setSex(sex);
				item.setCharacterNote(characterNote);
				item.setNickname(nickname);
				item.setAges(ages);
				item.setMsgCount(msgCount);
				item.setTimedvalue(timedvalue);
				item.setLength(length);
				friends.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CommonUtils.closeCursor(localCursor);
		}
		return friends;
	}
	
	/**
	 * The search term is matched in three ways: as a substring of nickname, as a substring of
	 * remarks, and as an exact friendID. For the condition li, the bound values are userId, %li%,
	 * li and %li%. Any % or _ in the term acts as a LIKE wildcard, and SQLite's LIKE ignores case
	 * for ASCII letters.
	 */
	@SuppressWarnings("rawtypes")
	public static List searchFriends(String condition, String userId) {
		Cursor localCursor = null;
		List temp = new ArrayList();
		try {
			// The parentheses keep all three OR terms inside the user_id filter. Without them, a
			// nickname or remarks match on another user's rows could be returned.
			String cond = " user_id=? and " +
				"(nickname like ? or " +
				"friendID=? or " +
				"remarks like ?)";
			String pattern = "%" + condition + "%";
			localCursor = LocationDbHelper.getInstance().queryWhere("friendList", 
					cond, userId, pattern, condition, pattern);
			while (localCursor.moveToNext()) {
				String friendid = localCursor.getString(localCursor
						.getColumnIndex("friendID"));
				String imageAddr = localCursor.getString(localCursor
						.getColumnIndex("image_addr"));
				String remarks = localCursor.getString(localCursor
						.getColumnIndex("remarks"));
				String sex = localCursor.getString(localCursor
						.getColumnIndex("sex"));
				String characterNote = localCursor.getString(localCursor
						.getColumnIndex("character_note"));
				String nickname = localCursor.getString(localCursor
						.getColumnIndex("nickname"));
				String ages = localCursor.getString(localCursor
						.getColumnIndex("ages"));
				String msgCount = localCursor.getString(localCursor
						.getColumnIndex("msgCount"));
				String timedvalue = localCursor.getString(localCursor
						.getColumnIndex("timedvalue"));
				String length = localCursor.getString(localCursor
						.getColumnIndex("length"));
				FriendListItem item = new FriendListItem();
				item.setFriendid(friendid);
				item.setImageAddr(imageAddr);
				item.setRemarks(remarks);
				item.setSex(sex);
				item.setCharacterNote(characterNote);
				item.setNickname(nickname);
				item.setAges(ages);
				item.setMsgCount(msgCount);
				item.setTimedvalue(timedvalue);
				item.setLength(length);
				temp.add(item);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(localCursor);
		}
		return temp;
	}
	
	/**
	 * Returns 0 when no friendList row matches, and on SQLException. It also returns 0 when the
	 * user has no lateFriendList2 row, because the subquery then yields NULL, which equals
	 * nothing.
	 */
	public static int countLatestFriends(String userId){
		Cursor localCursor = null;
		int count = 0;
		try {
			// The subquery takes the single send_User that deleteLateFriend removes next, from this
			// user's lateFriendList2 rows. Only this user's friendList rows with that ID are counted.
			String old = "select count(*) from friendList " +
					"where user_id=? and friendID=(select send_User from lateFriendList2 where user_id=? limit 1)";
			localCursor = LocationDbHelper.getInstance().rawQuery(old, new String[]{userId, userId});
			if(localCursor.moveToFirst())
				count = localCursor.getInt(0);
		}catch(SQLException e) {
			Logger.error(e);
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return count;
	}
	
	
	/**
	 * Returns null when either ID is null or empty, when no row matches, or when the query fails.
	 * When several rows match, the remarks of the first one are returned.
	 */
	public static String loadRemarks(String friendId, String userId) {
		if(!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(userId)) {
			String remarks = null; 
			Cursor localCursor = null;
			try {
				localCursor = LocationDbHelper.getInstance()
					.rawQuery("select remarks from friendList where friendID=? and user_id=?", 
						new String[]{friendId, userId});
				if(localCursor.moveToFirst()){
					remarks = localCursor.getString(0);
				}
			}catch(Exception e) {
				e.printStackTrace();
			}finally {
				CommonUtils.closeCursor(localCursor);
			}
			return remarks;
		}
		return null;
	}
	
	/**
	 * Collects the friendID of every friendList row of the user. The result is an empty list, not
	 * null, when there are no rows or the query fails.
	 */
	@SuppressWarnings("rawtypes")
	public static List listFriendIds(String userId) {
		List ids = new ArrayList();
		Cursor localCursor = null;
		try {
			localCursor = LocationDbHelper.getInstance()
				.rawQuery("select friendID " +
						"from friendList where user_id=?", 
						new String[]{userId});
			while(localCursor.moveToNext()){
				String id = localCursor.getString(0);
				ids.add(id);
			}
		}catch(Exception e) {
			Logger.error(e);
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return ids;
	}

}
