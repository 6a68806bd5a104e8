/*
 * Reads circle members from listUser, circle messages through CirContentResult, and the member
 * count from cirMbCount, each only when its key is present.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.CirContentResult;
import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 圈子留言列表
 * 
 */
public final class CircleMembersResult extends BaseResult {

	public List users; // 圈子成员
	public CirContentResult contentResult; // 圈子留言
	public String memberCountText;
	public int memberCount;

	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException {
		// [圈子成员]
		if (jobject.has("listUser")) {
			JSONArray result = jobject.getJSONArray("listUser");
			users = new ArrayList(result.length());

			// 处理列表数据
			for (int i = 0; i < result.length(); i++) {
				FriendListItem item = new FriendListItem();

				// A failing entry is logged and its empty item is still added, which keeps one
				// item per array element.
				try {
					JSONObject list = result.getJSONObject(i);
					item.fromJson(list);
				} catch (Exception ex) {
					android.toolkit.Logger.error(ex);
				}

				users.add(item);
			}
		}

		// [圈子留言]
		if (jobject.has("ccList")) {

			try {
				contentResult = new CirContentResult();
				// Reads from the whole response object, not just the ccList array; on failure
				// contentResult keeps the constructed object rather than null.
				contentResult.fromJson(jobject);
			} catch (Exception ex) {
				android.toolkit.Logger.error(ex);
			}
		}
		if (jobject.has("cirMbCount")) {
			// Parses the count string, so "12" gives 12; a non-numeric value throws
			// NumberFormatException, which reaches BaseResult.parse and makes it return false.
			this.memberCount = Integer.valueOf(jobject.getString("cirMbCount"));
		}
	}
}
