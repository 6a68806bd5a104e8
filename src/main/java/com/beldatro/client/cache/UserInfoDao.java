/*
 * Loads one user's profile from the local user table into a UserInfoItem, copying the nickname,
 * sex, birthday, constellation, city, note, job, company, interest and hometown columns through
 * setters. A missing profile yields null. A SQLException is logged, and the method returns
 * whatever item was built before the error.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;
import android.database.SQLException;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.UserInfoItem;

/**
 * 详细资料表DAO
 */
public final class UserInfoDao {

	/**
	 * Returns null when no row matches user_id, because item is only created inside the loop.
	 */
	public static UserInfoItem queryUserInfo(String friendId) {
		UserInfoItem item = null;
		Cursor cursor = null;
		try {
			cursor = LocationDbHelper.getInstance().queryWhere("user", "user_id=?", friendId);
			// Each row replaces item with a new object, so if several rows share the user_id the
			// last one read is returned.
			while (cursor.moveToNext()) {
				item = new UserInfoItem();
				String friendid = cursor.getString(cursor.getColumnIndex("friendid"));
				String nickname = cursor.getString(cursor.getColumnIndex("nickName"));
				String sex = cursor.getString(cursor.getColumnIndex("sex"));
				String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
				String constellation = cursor.getString(cursor.getColumnIndex("constellation"));
				String city = cursor.getString(cursor.getColumnIndex("city"));
				String characterNote = cursor.getString(cursor.getColumnIndex("characterNote"));
				// 职业
				String jobTag = cursor.getString(cursor.getColumnIndex("job"));
				// 公司
				String company = cursor.getString(cursor.getColumnIndex("company"));
				// 兴趣
				String likTag = cursor.getString(cursor.getColumnIndex("interest"));
				// 家乡
				String hometown = cursor.getString(cursor.getColumnIndex("hometown"));
				item.setFriendid(friendid);
				item.setNickname(nickname);
				item.setSex(sex);
				item.setBirthday(birthday);
				item.setConstellation(constellation);
				item.setCity(city);
				item.setCharacterNote(characterNote);
				item.setJobTag(jobTag);
				item.setCompany(company);
				item.setLikTag(likTag);
				item.setHometown(hometown);
			}
		} catch (SQLException e) {
			Logger.error(e);
		} finally {
			// Closing here covers both the normal path and the logged SQLException path.
			CommonUtils.closeCursor(cursor);
		}

		return item;
	}

}
