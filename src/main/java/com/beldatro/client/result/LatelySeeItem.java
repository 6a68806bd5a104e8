/*
 * Holds one visitor entry: nickname, visitor id, avatar address and visit time, all as strings
 * copied by fromJson from keys of the same names.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：最近来看我列表，逐一添加 需 要：好友昵称：nickname 探望ID：visitorid 好友头像：image_addr
 * 探望时间：vis_time
 */
public class LatelySeeItem implements Serializable {

	private static final long serialVersionUID = 7468992954474755582L;

	public String nickname;// 昵称

	public String visitorid;// 探望ID

	public String image_addr;// 头像

	/**
	 * Kept as text, in whatever form the server sends.
	 */
	public String vis_time;// 探望时间

	public final String getImageAddr() {
		return image_addr;
	}

	public final void setVisitorid(String visitorid) {
		this.visitorid = visitorid;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setImageAddr(String image_addr) {
		this.image_addr = image_addr;
	}

	public final void setVisTime(String vis_time) {
		this.vis_time = vis_time;
	}

	public final void fromJson(JSONObject jsonObject) throws JSONException {
		// A null argument does nothing; absent keys leave earlier values in place.
		if(jsonObject != null){
			if (jsonObject.has("visitorid")) {
				this.visitorid = jsonObject.getString("visitorid");
			}
			if (jsonObject.has("nickname")) {
				this.nickname = jsonObject.getString("nickname");
			}
			if (jsonObject.has("image_addr")) {
				this.image_addr = jsonObject.getString("image_addr");
			}
			if (jsonObject.has("vis_time")) {
				this.vis_time = jsonObject.getString("vis_time");
			}
		}
	}

}
