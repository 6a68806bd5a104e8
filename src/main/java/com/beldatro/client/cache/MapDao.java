/*
 * Keeps a per-user history of named map locations, each with x, y and a time, in the map table.
 * hasMap, insertMap and updateMapTime let a caller add a name or refresh its time, and trimMaps
 * deletes entries starting from the oldest time.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.LoginResult;

import java.util.ArrayList;
import java.util.List;

public final class MapDao {
	/**
	 * LoginResult serves only as a holder here: code carries name, message carries x and
	 * sessionToken carries y. The newest time comes first.
	 */
	@SuppressWarnings("rawtypes")
	public static List loadMaps(String userId) {
		List maps = new ArrayList();
		Cursor localCursor = null;
		try {
			localCursor = LocationDbHelper.getInstance().rawQuery("select * from map " +
					"where user_id=? order by time desc", 
					new String[]{userId});
			while(localCursor.moveToNext()) { 
				String name = localCursor.getString(localCursor.getColumnIndex("name"));
				String x = localCursor.getString(localCursor.getColumnIndex("x"));
				String y = localCursor.getString(localCursor.getColumnIndex("y"));
				LoginResult result = new LoginResult();
				result.code = name;
				result.message = x;
				result.sessionToken = y;
				maps.add(result);
			}
		}catch(Exception e) {
			Logger.error(e);
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return maps;
	}
	
	public static boolean hasMap(String userId, String name) {
		long rows = LocationDbHelper.getInstance().countRows("map", "user_id=? and name=?", userId, name);
		return rows > 0;
	}
	
	public static void insertMap(String name, String time, String x, String y, String userId) {
		LocationDbHelper.getInstance().execSql("insert into map (name, time,x,y, user_id) values(?,?,?,?,?)", 
				name, time, x, y, userId);
	}
	
	public static void updateMapTime(String time, String userId, String name) {
		String old = "update map set time=? " +
				"where user_id=? and name=?";
		LocationDbHelper.getInstance().execSql(old, time, userId, name);
	}
	
	public static int countMaps(String userId){
		// countRows returns a long, which is narrowed to int here.
		return (int)LocationDbHelper.getInstance().countRows("map", "user_id=?", userId);
	}
	
	
	/**
	 * Deletion runs count - 20 - maxMaps + 1 times when that value is positive, and not at all
	 * otherwise. With 30 maps and maxMaps 5 it deletes 6 times; with 20 maps and maxMaps 5 it
	 * deletes nothing. Each pass removes every row of this user that shares the oldest entry's
	 * name.
	 */
	public static void trimMaps(String userId, int maxMaps) {
		int count = countMaps(userId);
		count -= 20;
		count -= maxMaps;
		// each pass removes the entry with the oldest time
		for(int i = 0; i<= count; i++) {
			String trim = "delete from map where user_id=? " +
					"and name=(select name from map " +
					"where user_id=? order by time limit 1)";
			LocationDbHelper.getInstance().execSql(trim, userId, userId);
		}
	}
}
