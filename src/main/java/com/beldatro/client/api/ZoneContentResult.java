/*
 * Reads a zone id from zid and the rest of the response into a CirContentResult, logging errors
 * here instead of failing the parse.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.CirContentResult;

import org.json.JSONObject;

/**
 * 
 *  空间分组的解析 
 *
 */
public final class ZoneContentResult extends BaseResult
{
	public String label = "";
	public String note = "";
	public String zoneId = "";

	public CirContentResult content = null;

	@Override
	protected final void onParsed()
	{
	}

	@Override
	protected final void parseJson(JSONObject jobject)
	{
		try
		{
			if (jobject.has("zid"))
			{
				zoneId = jobject.getString("zid");
			}

			// Fed the whole response object; zoneId stays empty when zid is missing.
			content = new CirContentResult();
			content.fromJson(jobject);
		}
		catch (Exception ex)
		{
			android.toolkit.Logger.error(ex);
		}
	}
}
