/*
 * Builds a list of CirListItem objects from either cirList or cirSet, plus an optional cirCount
 * string.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.CirListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// 圈子列表
/// </summary>
public final class CircleListResult extends BaseResult
{
	public String count;
	public List circles;

	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException
	{
		// cirCount
		if (jobject.has("cirCount"))
		{
			count = jobject.getString("cirCount");
		}

		// cirList
		if (jobject.has("cirList"))
		{
			JSONArray result = jobject.getJSONArray("cirList");
			// circles stays null when neither key is present; an item that fails to parse throws
			// out of parseJson and fails the whole parse.
			circles = new ArrayList(result.length());

			for (int i = 0; i < result.length(); i++)
			{
				CirListItem item = new CirListItem();

				JSONObject list = result.getJSONObject(i);
				item.fromJson(list);

				circles.add(item);
			}
		}
		
		// Checked after cirList, so when a response carries both arrays the cirSet items replace
		// the cirList ones.
		if(jobject.has("cirSet")) {
			JSONArray result = jobject.getJSONArray("cirSet");
			circles = new ArrayList(result.length());

			for (int i = 0; i < result.length(); i++)
			{
				CirListItem item = new CirListItem();

				JSONObject list = result.getJSONObject(i);
				item.fromJson(list);

				circles.add(item);
			}
		}
	}
}
