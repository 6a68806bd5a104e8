/*
 * Collects name-value pairs for one request: build() runs the subclass hook fillParams, whose
 * addParam calls append to a list that getParams returns.
 */
package com.beldatro.client.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/// <summary>
/// 请求基类
/// </summary>
public class BaseRequest extends ApiUrls
{
	private List params = new ArrayList(10);

	
	protected void fillParams()
	{
	}
	
	public final void addParam(String name, String value)
	{
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Never clears params, so calling build a second time appends every pair again.
	 */
	protected final void build()
	{
		fillParams();
	}

	public final List getParams()
	{
		return params;
	}
	
	public final void addUid()
	{
		addParam("uid", com.beldatro.AppSettings.getUid());
	}
	
	public final void addUserId()
	{
		addParam("userid", com.beldatro.AppSettings.getUserId());
	}

}
