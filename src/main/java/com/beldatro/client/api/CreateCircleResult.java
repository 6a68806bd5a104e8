/*
 * Reads the new circle's id from cir_id, but only when the response code is 0; if that key is then
 * missing, parse returns false.
 */
package com.beldatro.client.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 创建圈子返回结果
 * 
 */
public final class CreateCircleResult extends BaseResult {

	public String circleId;

	@Override
	protected final void onParsed() {
	}

	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException {
		if (code == 0) {
			circleId = jobject.getString("cir_id");
		}
	}
}
