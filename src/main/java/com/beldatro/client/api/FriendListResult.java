/*
 * Turns the userResultList array into FriendListItem objects; friends stays null when the key is
 * absent.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// 好友列表的返回结果
/// </summary>
public final class FriendListResult extends BaseResult
{
	public List friends;

	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException
	{
		if (jobject.has("userResultList"))
		{
			JSONArray result = jobject.getJSONArray("userResultList");
			friends = new ArrayList(result.length());

			// 处理列表数据
			for (int i = 0; i < result.length(); i++)
			{
				FriendListItem item = new FriendListItem();

				// There is no per-item guard here, so one malformed entry throws out of parseJson
				// and makes the whole parse return false.
				JSONObject list = result.getJSONObject(i);
				item.fromJson(list);

				friends.add(item);
			}
		}
	}
}
