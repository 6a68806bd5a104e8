/*
 * Lists a user's recent visitors from the local visitor table, turning each row's visitor id,
 * nickname, image address and visit time into a LatelySeeItem.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.LatelySeeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近来访表DAO
 */
public final class VisitorDao {

	/**
	 * 查询本地最近来访列表
	 * 
	 * @param friendId
	 */
	public static List queryVisitors(String friendId) {
		// Stays empty when nothing matches, and any exception is logged instead of thrown, so
		// callers get a list rather than null.
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			// Rows keep the order queryWhere returns them in; no sort by visit time is applied
			// here.
			cursor = LocationDbHelper.getInstance().queryWhere("visitor", "user_id=?", friendId);
			while (cursor.moveToNext()) {

				String visitorId = cursor.getString(cursor.getColumnIndex("visitorID"));
				String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
				String imageAddr = cursor.getString(cursor.getColumnIndex("image_addr"));
				String visTime = cursor.getString(cursor.getColumnIndex("vis_time"));

				LatelySeeItem item = new LatelySeeItem();
				item.setVisitorid(visitorId);
				item.setNickname(nickname);
				item.setImageAddr(imageAddr);
				item.setVisTime(visTime);
				list.add(item);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(cursor);
		}

		return list;
	}

}
