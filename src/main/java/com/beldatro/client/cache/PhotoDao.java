/*
 * Reads the local photo table for one user. It can return the address of a single picture chosen
 * by its isavatar flag, or the full list of that user's photos as UserInfoPhotoListItem objects.
 * ChatDao uses queryPicAddr to pick an avatar for local messages. Cursors are closed in finally
 * blocks, and a SQLException is logged rather than thrown.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;
import android.database.SQLException;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.UserInfoPhotoListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册表DAO
 */
public final class PhotoDao {

	public static String queryPicAddr(String friendId, String isavatar) {
		String picAddr = null;
		Cursor cursor = null;
		try {
			cursor = LocationDbHelper.getInstance().rawQuery(
					"select picAddr from photo where user_id=? and isavatar=?", new String[] { friendId, isavatar });
			// When several rows match, only the first one returned is used; with no match, null is
			// returned.
			if (cursor.moveToFirst()) {
				picAddr = cursor.getString(cursor.getColumnIndex("picAddr"));
			}
		} catch (SQLException e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(cursor);
		}

		return picAddr;
	}

	public static List queryPhotos(String friendId) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = LocationDbHelper.getInstance().queryWhere("photo", "user_id=?", friendId);
			// Rows keep the order queryWhere returns them in; an empty or failed query gives an
			// empty list.
			while (cursor.moveToNext()) {
				UserInfoPhotoListItem item = new UserInfoPhotoListItem();
				String picName = cursor.getString(cursor.getColumnIndex("picName"));
				String isavatar = cursor.getString(cursor.getColumnIndex("isavatar"));
				String id = cursor.getString(cursor.getColumnIndex("picId"));
				String picAddr = cursor.getString(cursor.getColumnIndex("picAddr"));

				item.setPicName(picName);
				item.setIsavatar(isavatar);
				item.setId(id);
				item.setPicAddr(picAddr);
				list.add(item);
			}
		} catch (SQLException e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(cursor);
		}

		return list;
	}

}
