/*
 * Parses a nearby-people reply into NearUserItem objects plus the nowLen and index counters.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.NearUserItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearPeopleResponse extends BaseResult {

	/**
	 * Null unless the reply has a nearPeople array; unlike MessageListResponse, the list is not
	 * created in advance.
	 */
	public List nearPeople;
	public int nowLen;
	public int index;

	@Override
	protected final void parseJson(JSONObject json) throws JSONException {

		if (json.has("nearPeople")) {
			final JSONArray array = json.getJSONArray("nearPeople");
			nearPeople = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				final NearUserItem item = new NearUserItem();
				final JSONObject obj = array.getJSONObject(i);
				// Each key is optional: an absent key leaves that item field at its default, and
				// the item is still added. Some keys are renamed, e.g. id becomes friendId.
				if (obj != null) {
					if (obj.has("nickname"))
						item.nickname = obj.getString("nickname");
					if (obj.has("username"))
						item.username = obj.getString("username");
					if (obj.has("sex"))
						item.sex = obj.getString("sex");
					if (obj.has("image_addr"))
						item.imageAddr = obj.getString("image_addr");
					if (obj.has("ages"))
						item.ages = obj.getString("ages");
					if (obj.has("length"))
						item.length = obj.getString("length");
					if (obj.has("id"))
						item.friendId = obj.getString("id");
					if (obj.has("timedvalue"))
						item.timedValue = obj.getString("timedvalue");
					if (obj.has("character_note"))
						item.characterNote = obj.getString("character_note");
					
				}
				nearPeople.add(item);
			}
		}

		if (json.has("nowLen")) {
				// nowLen and index are read as strings; Integer.valueOf turns "25" into 25, but
				// non-numeric text throws NumberFormatException out of parseJson. Absent keys
				// leave 0.
				nowLen = Integer.valueOf(json.getString("nowLen"));
		}
		if (json.has("index")) {
			index = Integer.valueOf(json.getString("index"));
		}
	}
}
