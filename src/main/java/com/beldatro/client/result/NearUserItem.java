package com.beldatro.client.result;

import java.io.Serializable;

/**
 * 附近的人：one user of the nearby list, as parsed from "nearPeople" and cached in the nearUser
 * table.
 */
public class NearUserItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String friendId;// 用户ID (id / friendID)

	public String username;// 用户名

	public String nickname;// 昵称

	public String sex;// 性别

	public String imageAddr;// 头像 (image_addr)

	public String ages;// 年龄

	public String length;// 距离

	public String timedValue;// 最后活动时间 (timedvalue)

	public String characterNote;// 签名 (character_note)

}
