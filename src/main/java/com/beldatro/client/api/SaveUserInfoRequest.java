/*
 * Sends the user profile fields under user.-prefixed keys to the fixed saveUserInfo endpoint.
 */
package com.beldatro.client.api;

/**
 * 
 * 保存个人详细资料请求
 * 
 */
public final class SaveUserInfoRequest extends BaseRequest
{
	public String userId;
	public String uid;
	
	public String nickname;					// user.nickname
	public String birthday;					// user.birthday
	public String city;						// user.city
	public String birthplace;				// user.birthplace
	public String characterNote;			// user.character_note
	public String sex;						// user.sex
	public String jobTag;					// user.job_tag
	public String company;					// user.company
	public String likTag;						// user.lik_tag
	
	@Override
	protected final void fillParams()
	{
		// All eleven pairs are added every time, so unset fields are sent with null values instead
		// of being left out, and an empty nickname is sent as an empty value.
		addParam("user.id", userId);		// user.id
		addParam("uid", uid);
		addParam("user.nickname", nickname);
		addParam("user.birthday", birthday);
		addParam("user.city", city);
		addParam("user.birthplace", birthplace);
		addParam("user.character_note", characterNote);
		addParam("user.sex", sex);
		addParam("user.job_tag", jobTag);
		addParam("user.company", company);
		addParam("user.lik_tag", likTag);
	}

	@Override
	public final String getUrl()
	{
		// Overrides getUrl, so setUrl has no effect on this request's endpoint.
		return ApiUrls.saveUserInfo;
	}
}
