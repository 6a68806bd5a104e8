/*
 * Reads one user's cached nearby-user rows from the nearUser table into NearUserItem objects, one
 * per row, through the shared LocationDbHelper.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.NearUserItem;

import java.util.ArrayList;
import java.util.List;

public final class NearUserDao {
	/**
	 * Fields are assigned directly rather than through setters. All values stay strings, and a
	 * NULL column arrives as null. On an exception the error is logged and the rows read so far
	 * are returned, never null.
	 */
	@SuppressWarnings("rawtypes")
	public static List loadNearUsers(String userId) {
		Cursor localCursor = null;
		List temp = new ArrayList();
		try {
			localCursor = LocationDbHelper.getInstance()
					.queryWhere("nearUser", "user_id=?", userId);
			while (localCursor.moveToNext()) {
				String friendid = localCursor.getString(localCursor
						.getColumnIndex("friendID"));
				String imageAddr = localCursor.getString(localCursor
						.getColumnIndex("image_addr"));
				String sex = localCursor.getString(localCursor
						.getColumnIndex("sex"));
				String characterNote = localCursor.getString(localCursor
						.getColumnIndex("character_note"));
				String nickname = localCursor.getString(localCursor
						.getColumnIndex("nickname"));
				String ages = localCursor.getString(localCursor
						.getColumnIndex("ages"));
				String timedvalue = localCursor.getString(localCursor
						.getColumnIndex("timedvalue"));
				String length = localCursor.getString(localCursor
						.getColumnIndex("length"));
				NearUserItem item = new NearUserItem();
				item.friendId = friendid;
				item.imageAddr = imageAddr;
				item.sex = sex;
				item.characterNote = characterNote;
				item.nickname = nickname;
				item.ages = ages;
				item.timedValue = timedvalue;
				item.length = length;
				temp.add(item);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			// The cursor is closed here whether the loop finished or threw.
			CommonUtils.closeCursor(localCursor);
		}
		return temp;
	}
	
}
