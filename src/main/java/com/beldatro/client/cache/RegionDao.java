/*
 * Looks up provinces and cities in the promary and city tables, which are linked through
 * city.promary_id and promary.proID. No method catches exceptions, so query failures reach the
 * caller, but each method still closes its cursor in finally.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.database.Cursor;

import com.beldatro.client.data.LocationDbHelper;

import java.util.ArrayList;
import java.util.List;

public final class RegionDao {	
	/**
	 * Returns the proID of the first province named proName, or 0 when no province matches.
	 */
	public static int findProvinceId(String proName) {
		Cursor localCursor = null;
		int proID = 0;
		try {
			localCursor = LocationDbHelper.getInstance().queryWhere(
					"promary", "proName=?", proName);
			if(localCursor.moveToNext()) {
				proID = localCursor.getInt(localCursor
						.getColumnIndex("proID"));
				
			}
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return proID;
	}
	
	/**
	 * Returns the province names in the order the table query yields them.
	 */
	public static List listProvinces() {
		Cursor localCursor = null;
		List provinces = new ArrayList();
		try {
			localCursor = LocationDbHelper.getInstance().query(
					"promary");
			while(localCursor.moveToNext()) {
				String proName = localCursor.getString(localCursor
						.getColumnIndex("proName"));
				provinces.add(proName);
			}
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return provinces;
	}

	public static List listCities(int proID) {
		Cursor localCursor = null;
		List provinces = new ArrayList();
		try {
			// SQLite matches column names regardless of case, so ProID here refers to the proID
			// column. The subquery therefore returns proID itself when that province exists and
			// nothing when it does not, which gives an empty list.
			String sql = "select cityName from city where promary_id=" +
					"(select proID from promary where ProID=?)";
			localCursor = LocationDbHelper.getInstance().rawQuery(
					sql, new String[]{proID+""});
			while(localCursor.moveToNext()) {
				String cityName = localCursor.getString(localCursor
						.getColumnIndex("cityName"));
				provinces.add(cityName);
			}
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return provinces;
	}
	public static String findProvinceName(int proID) {
		Cursor localCursor = null;
		String proName = null;
		try {
			localCursor = LocationDbHelper.getInstance().queryWhere(
					"promary", "proID=?", "" + proID);
			if(localCursor.moveToNext()) {
				proName = localCursor.getString(localCursor
						.getColumnIndex("proName"));
			}
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return proName;
	}

	public static String findCityName(int proID, int cityID) {
		Cursor localCursor = null;
		String cityName = null;
		try {
			// Cities are first narrowed to the province and then to cityID, so the result is null
			// unless that city belongs to that province.
			String sql = "select cityName from " +
					"(select cityID,cityName from city where promary_id=?)" +
					" where cityID=?";
			localCursor = LocationDbHelper.getInstance().rawQuery(
					sql, new String[]{""+proID, ""+cityID});
			if(localCursor.moveToNext()) {
				cityName = localCursor.getString(localCursor
						.getColumnIndex("cityName"));
			}
		}finally {
			CommonUtils.closeCursor(localCursor);
		}
		return cityName;
	}
}
