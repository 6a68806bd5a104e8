/*
 * Reads the visitor count string, and reads the visitorList array into LatelySeeItem objects.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.LatelySeeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// 最近来访
/// </summary>
public final class LatelyVisitorsResult extends BaseResult
{
	public String visitorCount;
	/**
	 * Starts as an empty list so callers get no null when visitorList is absent; a present array
	 * replaces it with a new list.
	 */
	public List visitors = new ArrayList();

	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException
	{
		if (jobject.has("visitorCount"))
		{
			visitorCount = jobject.getString("visitorCount");
		}
		if (jobject.has("visitorList"))
		{
			JSONArray result = jobject.getJSONArray("visitorList");
			visitors = new ArrayList(result.length());

			// 处理列表数据
			for (int i = 0; i < result.length(); i++)
			{
				LatelySeeItem item = new LatelySeeItem();

				JSONObject list = result.getJSONObject(i);
				// A failing entry aborts the whole parse.
				item.fromJson(list);

				visitors.add(item);
			}
		}
	}
}
