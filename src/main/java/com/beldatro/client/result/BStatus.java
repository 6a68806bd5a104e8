/*
 * Holds a status code and text read from a JSON object; readJson copies whichever of the two keys
 * are present and leaves the other field unchanged.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BStatus implements Serializable {

	private static final long serialVersionUID = 3721068509216845785L;

	public int code;// 系统状态
	
	public String text;// 系统状态
	
	public BStatus() {
	}
	
	public final void readJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject != null){
			if (jsonObject.has("code")) {
				// Integer.valueOf throws NumberFormatException if the text is not a decimal
				// integer.
				code = Integer.valueOf(jsonObject.getString("code"));
			}
			if (jsonObject.has("text")) {
				text = jsonObject.getString("text");
			}
		}
	}
}
