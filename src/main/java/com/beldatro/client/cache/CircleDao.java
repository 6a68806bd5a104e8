/*
 * Caches circle listings per user in the circleList table. loadCircles reads the rows back as
 * CirListItem objects and saveCircle writes one item. Both use the shared LocationDbHelper, and a
 * saved circle only comes back when the same user_id is passed to both.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.CirListItem;

import java.util.ArrayList;
import java.util.List;

public final class CircleDao {
	/**
	 * Failures are logged, and whatever was read before them is returned. The list is never null.
	 */
	@SuppressWarnings("rawtypes")
	public static List loadCircles(String userId) {
		Cursor localCursor = null;
		List temp = new ArrayList();
		try {
			localCursor = LocationDbHelper.getInstance().queryWhere(
					"circleList", " user_id=?", userId);
			while (localCursor.moveToNext()) {
				String cirName = localCursor.getString(localCursor
						.getColumnIndex("cirName"));
				String time = localCursor.getString(localCursor
						.getColumnIndex("sendTime"));
				String circleHua = localCursor.getString(localCursor
						.getColumnIndex("circleHua"));
				String synopsis = localCursor.getString(localCursor
						.getColumnIndex("synopsis"));
				String circleId = localCursor.getString(localCursor
						.getColumnIndex("circleId"));
				String imageAddr = localCursor.getString(localCursor
						.getColumnIndex("imageAddr"));
				String length = localCursor.getString(localCursor
						.getColumnIndex("length"));
				// Column and setter names differ in places: sendTime feeds setTime and nickName
				// feeds setNickname.
				String nickname = localCursor.getString(localCursor
						.getColumnIndex("nickName"));
				String circleHuaType = localCursor.getString(localCursor
						.getColumnIndex("circleHuaType"));
				String isHot = localCursor.getString(localCursor
						.getColumnIndex("isHot"));
				String inCircle = localCursor.getString(localCursor
						.getColumnIndex("inCircle"));
				String createid = localCursor.getString(localCursor
						.getColumnIndex("create_id"));
				
				CirListItem item = new CirListItem();
				item.setCirName(cirName);
				item.setTime(time);
				item.setCircleHua(circleHua);
				item.setSynopsis(synopsis);
				item.setCircleId(circleId);
				item.setImageAddr(imageAddr);
				item.setLength(length);
				item.setNickname(nickname);
				item.setCircleHuaType(circleHuaType);
				// A null or any other isHot value becomes false.
				item.setHot(Boolean.valueOf(isHot));
				item.setInCircle(inCircle);
				item.setCreateid(createid);
				temp.add(item);
			}
		}catch (Exception e) {
			Logger.error(e);
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return temp;
	}
	
	public static void saveCircle(CirListItem item, String userId) {
		// The thirteen values bind to the column list in order, with userId placed before
		// create_id. This statement inserts without first looking for an existing row, and any
		// exception from execSql reaches the caller, since there is no try here.
		LocationDbHelper.getInstance().execSql("insert into circleList (cirName, sendTime, circleHua, synopsis, circleId, imageAddr, length, nickName, circleHuaType, isHot, inCircle, user_id, create_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", 
				item.cir_name, item.time, item.circleHua, item.synopsis,
				item.circleId, item.image_addr, item.length, item.nickname, item.circleHuaType, item.isHot, item.inCircle, userId, item.createid);
	}
}
