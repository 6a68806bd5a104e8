/*
 * Holds a user's profile as strings, filled by fromJson mostly from keys named like the fields.
 * Two keys are renamed on the way in: birthplace goes to hometown, and id goes to friendid.
 */
package com.beldatro.client.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：好友信息 需 要：用户ID：id 用户昵称：nickname 用户性别：sex 用户手机：phone 用户生日：birthday
 * 用户年龄：ages 用户星座；constellation 用户公司：company 用户职业标识：job_tag 用户爱好：lik_tag
 * 用户个性签名：character_note 用户所在城市：city 用户老家：birthplace 用户头像：image_addr
 */
public class UserInfoItem implements Serializable {

	private static final long serialVersionUID = 4651412716284703717L;

	public String nickname;// 呢称

	public String username;// 账号

	public String sex;// sex性别

	public String phone;// phone手机

	/**
	 * birthday and ages are separate strings; nothing here derives one from the other.
	 */
	public String birthday;// birthday生日

	public String ages;// ages年龄

	public String constellation;// constellation星座

	public String company;// company公司

	public String job_tag;// job_tag职业标识

	public String lik_tag;// lik_tag爱好

	public String character_note;// character_note 用户个性签名

	public String city;// city 用户所在城市

	/**
	 * Filled from the birthplace key.
	 */
	public String hometown;// birthplace 用户老家

	/**
	 * String flag with no setter; it is set only by fromJson or by direct assignment.
	 */
	public String isFriend;// 好友标示

	public String image_addr;// image_addr头像

	/**
	 * Filled from the id key.
	 */
	public String friendid;// 好友ID

	public String remarks;// 备注

	/**
	 * Setters cover only part of the fields: username, phone, ages, image_addr, isFriend and
	 * remarks have none.
	 */
	public final void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final void setJobTag(String job_tag) {
		this.job_tag = job_tag;
	}

	public final void setLikTag(String lik_tag) {
		this.lik_tag = lik_tag;
	}

	public final void setCharacterNote(String character_note) {
		this.character_note = character_note;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	/**
	 * Writes hometown, the field that fromJson fills from birthplace.
	 */
	public final void setHometown(String hometown) {
		this.hometown = hometown;
	}

	/**
	 * A null argument does nothing. Absent keys leave fields unchanged, so one instance reused for
	 * two users can keep the first user's phone when the second response omits it.
	 */
	public final void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject != null){
			if (jsonObject.has("nickname")) {
				this.nickname = jsonObject.getString("nickname");
			}
			if (jsonObject.has("username")) {
				this.username = jsonObject.getString("username");
			}
			if (jsonObject.has("sex")) {
				this.sex = jsonObject.getString("sex");
			}
			if (jsonObject.has("image_addr")) {
				this.image_addr = jsonObject.getString("image_addr");
			}
			if (jsonObject.has("phone")) {
				this.phone = jsonObject.getString("phone");
			}
			if (jsonObject.has("birthday")) {
				this.birthday = jsonObject.getString("birthday");
			}
			if (jsonObject.has("ages")) {
				this.ages = jsonObject.getString("ages");
			}
			if (jsonObject.has("constellation")) {
				this.constellation = jsonObject.getString("constellation");
			}
			if (jsonObject.has("company")) {
				this.company = jsonObject.getString("company");
			}
			if (jsonObject.has("job_tag")) {
				this.job_tag = jsonObject.getString("job_tag");
			}
			if (jsonObject.has("lik_tag")) {
				this.lik_tag = jsonObject.getString("lik_tag");
			}
			if (jsonObject.has("character_note")) {
				this.character_note = jsonObject.getString("character_note");
			}
			if (jsonObject.has("city")) {
				this.city = jsonObject.getString("city");
			}
			if (jsonObject.has("birthplace")) {
				this.hometown = jsonObject.getString("birthplace");
			}
			if (jsonObject.has("id")) {
				this.friendid = jsonObject.getString("id");
			}
			if (jsonObject.has("isFriend")) {
				this.isFriend = jsonObject.getString("isFriend");
			}
			if (jsonObject.has("remarks")) {
				this.remarks = jsonObject.getString("remarks");
			}
		}
	}
}
