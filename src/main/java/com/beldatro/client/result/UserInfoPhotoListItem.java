/*
 * Holds one photo entry as strings plus a local flag; fromJson copies each present key into the
 * field of the same name.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：用户照片列表，逐一添加 需 要：发布照片者ID：userid 图片名称：pic_name 图片地址：pic_addr
 * 创建时间：createtime 是否是头像：isavatar 照片ID：id
 */
public class UserInfoPhotoListItem implements Serializable {

	private static final long serialVersionUID = -6933606569212405856L;

	public String userid;// 发布照片者ID

	public String pic_name;// 图片名称

	public String pic_addr;// 图片地址

	public String createtime;// 创建时间

	/**
	 * isavatar is text, not a boolean.
	 */
	public String isavatar;// 是否是头像

	public String id;// 照片ID

	/**
	 * Never set by fromJson; it starts false and changes only by direct assignment.
	 */
	public boolean isNoUpPortrait;

	public final void setPicAddr(String pic_addr) {
		this.pic_addr = pic_addr;
	}

	public final void setPicName(String pic_name) {
		this.pic_name = pic_name;
	}

	public final void setIsavatar(String isavatar) {
		this.isavatar = isavatar;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void fromJson(JSONObject jsonObject) throws JSONException {
		// A null argument does nothing; absent keys keep their earlier values.
		if(jsonObject != null){
			if (jsonObject.has("userid")) {
				this.userid = jsonObject.getString("userid");
			}
			if (jsonObject.has("pic_name")) {
				this.pic_name = jsonObject.getString("pic_name");
			}
			if (jsonObject.has("pic_addr")) {
				this.pic_addr = jsonObject.getString("pic_addr");
			}
			if (jsonObject.has("createtime")) {
				this.createtime = jsonObject.getString("createtime");
			}
			if (jsonObject.has("isavatar")) {
				this.isavatar = jsonObject.getString("isavatar");
			}
			if (jsonObject.has("id")) {
				this.id = jsonObject.getString("id");
			}
		}
	}
}
