/*
 * On code 0, reads the sent message text from msgResc and its id from id; otherwise both stay
 * null.
 */
package com.beldatro.client.api;

import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// 发送私信结果
/// </summary>
public final class MessageSendResult extends BaseResult
{
	public String message;			// msgResc
	public String messageId;		// id
	
	@Override
	protected final void onParsed()
	{
	}

	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException
	{
		if (code==0)
		{
			this.message = jobject.getString("msgResc");
			// If either key is missing on success, getString throws and parse returns false.
			this.messageId = jobject.getString("id");
		}
	}
}
