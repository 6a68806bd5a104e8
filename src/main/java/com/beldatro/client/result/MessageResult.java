/*
 * Result holding a list of messages plus a code and text. fromJson builds the list from the
 * messageList array, one Message2 per element. This class defines its own serialization hooks, so
 * each stream carries this class's JSON string after the one BaseResult writes, and reading calls
 * fromJson once for each string.
 */
package com.beldatro.client.result;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageResult extends BaseResult {

	private static final long serialVersionUID = -3240396208688812068L;

	public int code;// 状态码

	public String text;// 提示信息

	/**
	 * Raw list of Message2 objects when filled by fromJson.
	 */
	public ArrayList msgResultList; // 消息列表

	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException, JSONException {
		JSONObject jsonOjb = new JSONObject((String) in.readObject());
		this.fromJson(jsonOjb);
	}

	private void writeObject(ObjectOutputStream out) throws IOException, JSONException {
		out.writeObject(this.toJson().toString());
	}

	@Override
	public final JSONObject toJson() throws JSONException {
		JSONObject jsonObject = super.toJsonWithStatus(bStatus);
		// The list object is passed to put as is.
		jsonObject.put("msgResultList", msgResultList);
		jsonObject.put("text", this.text);
		jsonObject.put("code", this.code);
		return jsonObject;
	}

	@Override
	public final void fromJson(JSONObject jsonObject) throws JSONException {
		super.parseBaseJson(jsonObject);
		if (jsonObject.has("text")) {
			this.text = jsonObject.getString("text");
		}

		if (jsonObject.has("messageList")) {
			JSONArray jsonArray = jsonObject.getJSONArray("messageList");
			// A present messageList key replaces the earlier list; an empty array gives an empty
			// list.
			msgResultList = new ArrayList(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				Message2 message = new Message2();
				message.fromJson(jsonArray.getJSONObject(i));
				msgResultList.add(message);
			}
		}
		if (jsonObject.has("code")) {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException.
			this.code = Integer.valueOf(jsonObject.getString("code"));
		}
	}
}
