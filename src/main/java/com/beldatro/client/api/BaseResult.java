/*
 * Parses a JSON response body into the shared code and text fields, then hands the whole object to
 * the subclass hooks parseJson and onParsed. parse returns true only if all of this finishes
 * without an exception.
 */
package com.beldatro.client.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  响应基类 
 *
 */
public class BaseResult
{
    public BaseRequest request = null;

	/// <summary>
	/// 返回码, 0为成功
	/// </summary>
	public int code = 0;

	/// <summary>
	/// 响应文字
	/// </summary>
	public String text = "";

	/// <summary>
	/// 响应内容
	/// </summary>
	private JSONObject json = null;

	protected void onParsed()
	{
	}

	/// <summary>
	/// 解析Json
	/// </summary>
	protected void parseJson(JSONObject json) throws JSONException
	{
	}

	/// <summary>
	/// 将原始文本转化为Json
	/// </summary>
	public final boolean parse(String data)
	{
		boolean success = false;
		try
		{
			if (!android.toolkit.CommonUtils.isEmpty(data))
			{
				json = new JSONObject(data);

				// Set before parseJson runs so subclasses can branch on it; a missing code or text
				// key throws, and parse returns false.
				code = json.getInt("code");
				text = json.getString("text");

				// 转入子项
				parseJson(json);
				onParsed();

				// A code of -2 also posts empty message 30001 through HandlerHub after subclass
				// parsing, and the parse still counts as successful.
				if (code == -2)
				{
					android.toolkit.HandlerHub.sendEmptyMessage(30001);
				}

				success = true;
			}
		}
		catch (Exception e)
		{
			android.toolkit.Logger.debug(new Object[]{data});
			android.toolkit.Logger.error(e);
		}

		return success;
	}
}
