/*
 * Parses a gift-list reply into GiftListItem objects, and each item fills itself through its own
 * fromJson.
 */
package com.beldatro.client.api;

import android.toolkit.Logger;

import com.beldatro.client.result.GiftListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GiftListResponse extends BaseResult {

	public List giftList;

	@Override
	protected final void onParsed() {
	
		
	}

	@Override
	protected final void parseJson(JSONObject json) {
		try {
			// giftList stays null when the key is absent.
			if (json.has("giftList")) {
				final JSONArray giftListJson = json.getJSONArray("giftList");
				giftList = new ArrayList(giftListJson.length());
				for (int i = 0; i < giftListJson.length(); i++) {
					final GiftListItem gift = new GiftListItem();
					gift.fromJson(giftListJson.getJSONObject(i));
					giftList.add(gift);
				}
			}
		} catch (Exception e) {
			// Any failure, even in a single item, is only logged, so giftList may hold just the
			// items parsed before it.
			Logger.error(e);
		}
	}
}
