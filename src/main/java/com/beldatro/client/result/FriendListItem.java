/*
 * Holds one friend entry as strings, filled by fromJson from keys of the same names. The one
 * exception is the friend's id, which arrives under id and is stored in friendid. The three
 * boolean flags are never read from JSON and start false.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：好友列表，逐一添加 需 要：好友昵称：nickname 好友ID：id 好友性别：sex 好友头像：
 * image_addr 年龄：ages 备注：remarks
 */
public class FriendListItem implements Serializable {

	private static final long serialVersionUID = -3662819519533855200L;

	public String nickname;// 呢称

	public String sex;// 性别

	public String image_addr;// 头像

	public String ages;// 年龄

	public String remarks;// 备注

	/**
	 * Filled from the id key, not from a friendid key.
	 */
	public String friendid;// 好友ID
	
	public String character_note;//个性签名

	/**
	 * Kept as text; no conversion to a number happens here.
	 */
	public String msgCount;//未读消息条数
	
	public String timedvalue;//时间间隔
	
	public String length;//距离
	
	public String x;//横坐标
	
	public String y;//纵坐标
	
	/**
	 * isLocal, isReceive and isEmpty change only by direct assignment; fromJson leaves them
	 * untouched.
	 */
	public boolean isLocal;
	
	public boolean isReceive;
	
	public boolean isEmpty;
	
	public final String getImageAddr() {
		return image_addr;
	}

	public final void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public final void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}

	public final void setTimedvalue(String timedvalue) {
		this.timedvalue = timedvalue;
	}

	public final void setLength(String length) {
		this.length = length;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final void setImageAddr(String image_addr) {
		this.image_addr = image_addr;
	}

	public final void setAges(String ages) {
		this.ages = ages;
	}

	public final void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public final void setCharacterNote(String character_note) {
		this.character_note = character_note;
	}

	/**
	 * A null argument does nothing. Each absent key leaves its field unchanged, so values from an
	 * earlier parse can remain.
	 */
	public final void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject != null){
			if (jsonObject.has("nickname")) {
				this.nickname = jsonObject.getString("nickname");
			}
			if (jsonObject.has("sex")) {
				this.sex = jsonObject.getString("sex");
			}
			if (jsonObject.has("image_addr")) {
				this.image_addr = jsonObject.getString("image_addr");
			}
			if (jsonObject.has("ages")) {
				this.ages = jsonObject.getString("ages");
			}
			if (jsonObject.has("remarks")) {
				this.remarks = jsonObject.getString("remarks");
			}
			if (jsonObject.has("id")) {
				this.friendid = jsonObject.getString("id");
			}
			if (jsonObject.has("character_note")) {
				this.character_note = jsonObject.getString("character_note");
			}
			if (jsonObject.has("msgCount")) {
				this.msgCount = jsonObject.getString("msgCount");
			}
			if (jsonObject.has("timedvalue")) {
				this.timedvalue = jsonObject.getString("timedvalue");
			}
			if (jsonObject.has("length")) {
				this.length = jsonObject.getString("length");
			}
			// x and y are read independently, as strings.
			if (jsonObject.has("x")) {
				this.x = jsonObject.getString("x");
			}
			if (jsonObject.has("y")) {
				this.y = jsonObject.getString("y");
			}
		}
	}

}
