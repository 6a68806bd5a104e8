/*
 * Holds one gift entry as strings. fromJson copies each present key into the field of the same
 * name and leaves the rest unchanged. There are no setters, so fields are assigned directly or
 * through fromJson.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：礼品列表，逐一添加 需 要：礼品名称：gift_name 礼品类型：gift_type 礼品介绍：gift_intr 礼品图片：
 * image_addr 发放时间：sendtime 兑换所需VB数：vb_num 兑换获得积分：integrals 礼品ID：src_id 赠送昵称：nickname
 */
public class GiftListItem implements Serializable {

	private static final long serialVersionUID = 5520980744506042481L;

	public String gift_name;// 礼品名称

	public String gift_type;// 礼品类型

	public String gift_intr;// 礼品介绍

	public String sendtime;// 发放时间

	/**
	 * vb_num and integrals are text; nothing here parses them as numbers.
	 */
	public String vb_num;// 兑换所需VB数

	public String integrals;// 兑换获得积分

	public String image_addr;// 礼品图片

	public String src_id;// 礼品ID

	public String nickname;// 昵称

	/**
	 * Filled from the id key, separately from src_id; both may be set.
	 */
	public String id;

	public final void fromJson(JSONObject jsonObject) throws JSONException {
		// A null argument leaves every field as it was.
		if (jsonObject != null) {
			if (jsonObject.has("gift_name")) {
				this.gift_name = jsonObject.getString("gift_name");
			}
			if (jsonObject.has("gift_type")) {
				this.gift_type = jsonObject.getString("gift_type");
			}
			if (jsonObject.has("gift_intr")) {
				this.gift_intr = jsonObject.getString("gift_intr");
			}
			if (jsonObject.has("sendtime")) {
				this.sendtime = jsonObject.getString("sendtime");
			}
			if (jsonObject.has("vb_num")) {
				this.vb_num = jsonObject.getString("vb_num");
			}
			if (jsonObject.has("integrals")) {
				this.integrals = jsonObject.getString("integrals");
			}
			if (jsonObject.has("image_addr")) {
				this.image_addr = jsonObject.getString("image_addr");
			}
			if (jsonObject.has("id")) {
				this.id = jsonObject.getString("id");
			}
			if (jsonObject.has("src_id")) {
				this.src_id = jsonObject.getString("src_id");
			}
			if (jsonObject.has("nickname")) {
				this.nickname = jsonObject.getString("nickname");
			}
		}

	}
}
