/*
 * Reads a user's gift count, profile, photos and gifts from the response, each only when its key
 * is present.
 */
package com.beldatro.client.api;

import com.beldatro.client.result.GiftListItem;
import com.beldatro.client.result.UserInfoItem;
import com.beldatro.client.result.UserInfoPhotoListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/// <summary>
/// 获取用户详情的返回结果
/// </summary>
public final class UserDetailResult extends BaseResult
{
	public String giftCount;
	public UserInfoItem userInfo;
	public List photos;
	public List gifts;
	
	@Override
	protected final void onParsed()
	{
	}

	@Override
	protected final void parseJson(JSONObject jobject)
	{
		// Catches its own exceptions, so a bad section stops the later sections while parse still
		// returns true. Fields read before the failure keep their values; a broken photoList, for
		// example, leaves giftCount and userInfo set but gifts null.
		try
		{
			// giftCount
			if (jobject.has("giftCount"))
			{
				giftCount = jobject.getString("giftCount");
			}

			// userResult
			if (jobject.has("userResult"))
			{
				JSONObject result = jobject.getJSONObject("userResult");

				// 处理用户数据
				userInfo = new UserInfoItem();
				userInfo.fromJson(result);
			}

			// photoList
			if (jobject.has("photoList"))
			{
				JSONArray result = jobject.getJSONArray("photoList");
				// Each list stays null when its key is absent.
				photos = new ArrayList(result.length());

				// 处理列表数据
				for (int i = 0; i < result.length(); i++)
				{
					UserInfoPhotoListItem item = new UserInfoPhotoListItem();

					JSONObject list = result.getJSONObject(i);
					item.fromJson(list);

					photos.add(item);
				}
			}

			// giftList
			if (jobject.has("giftList"))
			{
				JSONArray result = jobject.getJSONArray("giftList");
				gifts = new ArrayList(result.length());

				// 处理列表数据
				for (int i = 0; i < result.length(); i++)
				{
					GiftListItem item = new GiftListItem();

					JSONObject list = result.getJSONObject(i);
					// One bad gift entry ends this loop and leaves gifts holding only the items
					// added before it.
					item.fromJson(list);

					gifts.add(item);
				}
			}
		}
		catch (Exception ex)
		{
			android.toolkit.Logger.error(ex);
		}
	}
}
