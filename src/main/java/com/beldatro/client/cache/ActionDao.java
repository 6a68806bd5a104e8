/*
 * Reads the cached activities of one activity type for one user from the local action table and
 * turns each row into a CirActsListItem. The cursor comes from the shared LocationDbHelper
 * instance and is closed in finally, whether the read finishes or fails.
 */
package com.beldatro.client.cache;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.database.Cursor;

import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.result.CirActsListItem;

import java.util.ArrayList;
import java.util.List;

public final class ActionDao {
	/**
	 * The two arguments bind to the placeholders in order: actType filters the actType column and
	 * userId filters user_id. On any exception the error is logged and the items read so far are
	 * returned, so callers get a possibly partial or empty list, never null.
	 */
	@SuppressWarnings("rawtypes")
	public static List loadActions(String actType, String userId) {
		Cursor localCursor = null;
		List temp = new ArrayList();
		try {
			localCursor = LocationDbHelper.getInstance().queryWhere("action",
					"actType=? and user_id=?", actType, userId);
			// Columns are looked up by name on every row. All values are read as strings,
			// including numeric-looking ones such as x, y, quantity and isExpired, and are passed
			// to the setters as read.
			while (localCursor.moveToNext()) {
				String id = localCursor.getString(localCursor
						.getColumnIndex("actID"));
				String creater_id = localCursor.getString(localCursor
						.getColumnIndex("creater_id"));
				String creater_name = localCursor.getString(localCursor
						.getColumnIndex("creater_name"));
				String act_name = localCursor.getString(localCursor
						.getColumnIndex("act_name"));
				String act_brief = localCursor.getString(localCursor
						.getColumnIndex("act_brief"));
				String starttime = localCursor.getString(localCursor
						.getColumnIndex("starttime"));
				String stoptime = localCursor.getString(localCursor
						.getColumnIndex("stoptime"));
				String endtime = localCursor.getString(localCursor
						.getColumnIndex("endtime"));
				String cir_id = localCursor.getString(localCursor
						.getColumnIndex("cir_id"));
				String cir_name = localCursor.getString(localCursor
						.getColumnIndex("cir_name"));
				String act_addr = localCursor.getString(localCursor
						.getColumnIndex("act_addr"));
				String createtime = localCursor.getString(localCursor
						.getColumnIndex("createtime"));
				String x = localCursor.getString(localCursor
						.getColumnIndex("x"));
				String y = localCursor.getString(localCursor
						.getColumnIndex("y"));

				String quantity = localCursor.getString(localCursor
						.getColumnIndex("quantity"));
				String length = localCursor.getString(localCursor
						.getColumnIndex("length"));
				String isJoin = localCursor.getString(localCursor
						.getColumnIndex("isJoin"));
				String isExpired = localCursor.getString(localCursor
						.getColumnIndex("isExpired"));
				// A new item is made for each row and added to temp in the order the cursor
				// returns the rows.
				CirActsListItem item = new CirActsListItem();
				item.setId(id);
				item.setCreaterId(creater_id);
				item.setCreaterName(creater_name);
				item.setActName(act_name);
				item.setActBrief(act_brief);
				item.setStarttime(starttime);
				item.setStoptime(stoptime);
				item.setEndtime(endtime);
				item.setCirId(cir_id);
				item.setCirName(cir_name);
				item.setActAddr(act_addr);
				item.setCreatetime(createtime);
				item.setX(x);
				item.setY(y);
				item.setQuantity(quantity);
				item.setLength(length);
				item.setIsJoin(isJoin);
				item.setIsExpired(isExpired);
				temp.add(item);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			CommonUtils.closeCursor(localCursor);
		}
		return temp;
	}

}
