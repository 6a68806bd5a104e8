/*
 * Reads circle details from a response whose fields sit under a required qdata object. Each known
 * key is copied into a public string field only when present, and the optional users array becomes
 * FriendListItem objects. A missing qdata makes getJSONObject throw, which BaseResult.parse turns
 * into a false result.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 圈子详情
 * 
 */
public final class CircleDetailResult extends BaseResult {
	public List users; // users
	public String x;
	public String y;
	public String isMember; // 当前是否为该圈成员
	public String name; // 圈子名称 cir_name
	public String synopsis; // 圈子简介
	public String createId; // 创建人ID
	public String hotExp; // 圈子热度
	public String type; // 圈子type
	public String tag; // 圈子标签
	public String address; // 圈子地址
	public String imageAddr; // 圈子LOGO地址
	public String openStatus; // 圈子开放状态
	public String createTime; // 圈子创建时间
	public String createPeople;
	public String count;

	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException {

		if (jobject != null) {
			if (jobject.has("isMember")) {
				// isMember is read from the top level of the response, while the other fields
				// below come from qdata.
				isMember = jobject.getString("isMember");
			}

			JSONObject objData = jobject.getJSONObject("qdata");
			if (objData.has("cir_name")) {
				name = objData.getString("cir_name");
			}

			if (objData.has("synopsis")) {
				synopsis = objData.getString("synopsis");
			}

			if (objData.has("createid")) {
				createId = objData.getString("createid");
			}

			if (objData.has("hot_exp")) {
				hotExp = objData.getString("hot_exp");
			}

			if (objData.has("cir_type")) {
				type = objData.getString("cir_type");
			}

			if (objData.has("cir_tag")) {
				tag = objData.getString("cir_tag");
			}

			if (objData.has("addr")) {
				address = objData.getString("addr");
			}

			if (objData.has("x")) {
				x = objData.getString("x");
			}

			if (objData.has("y")) {
				y = objData.getString("y");
			}

			if (objData.has("image_addr")) {
				imageAddr = objData.getString("image_addr");
			}

			if (objData.has("open_status")) {
				openStatus = objData.getString("open_status");
			}

			if (objData.has("createtime")) {
				createTime = objData.getString("createtime");
			}

			if (objData.has("cir_name")) {
				name = objData.getString("cir_name");
			}

			if (objData.has("createPeople")) {
				createPeople = objData.getString("createPeople");
			}

			if (objData.has("count")) {
				count = objData.getString("count");
			}

			if (objData.has("users")) {
				JSONArray result = objData.getJSONArray("users");
				// Replaced rather than appended to, and left null when users is absent.
				users = new ArrayList(result.length());

				// 处理列表数据
				for (int i = 0; i < result.length(); i++) {
					FriendListItem item = new FriendListItem();

					// A bad entry is logged and its empty item is still added, so users has one
					// entry per array element; a three-element array with one malformed entry
					// gives three items.
					try {
						JSONObject list = result.getJSONObject(i);
						item.fromJson(list);
					} catch (Exception ex) {
						android.toolkit.Logger.error(ex);
					}

					users.add(item);
				}
			}

		}
	}
}
