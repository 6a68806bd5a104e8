/*
 * Parses the recommended-app list into Account objects, storing each app field through an Account
 * setter. apps is static, so each successful parse that carries an apps array replaces the list
 * seen by every caller.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.Account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecAppsResult extends BaseResult
{
	public static ArrayList apps = null;
	
	@Override
	protected final void onParsed()
	{
	}
	
	@Override
	protected final void parseJson(JSONObject jobject) throws JSONException
	{
		if (code == 0)
		{
			if (jobject.has("apps"))
			{		
				JSONArray result = jobject.getJSONArray("apps");
				apps = new ArrayList(result.length());

				// 处理列表数据
				for (int i = 0; i < result.length(); i++)
				{
					Account account = new Account();
					JSONObject item = result.getJSONObject(i);
					
					if (item != null)
					{
						if (item.has("id"))
						{
							// Field mapping: id goes to name, name to address, apkUrl to avatar,
							// iconUrl to password, and profile to token, so readers must use the
							// matching getters.
							account.setName(item.getString("id"));
						}
						if (item.has("name"))
						{
							account.setAddress(item.getString("name"));
						}
						if (item.has("apkUrl"))
						{
							account.setAvatar(item.getString("apkUrl"));
						}
						if (item.has("iconUrl"))
						{
							account.setPassword(item.getString("iconUrl"));
						}
						if (item.has("profile"))
						{
							account.setToken(item.getString("profile"));
						}
					}

					apps.add(account);
				}
			} 
		}		
	}
}
