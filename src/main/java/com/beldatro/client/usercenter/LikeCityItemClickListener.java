/*
 * Handles a tap on a search result: it builds a liked-city label from the current province and the
 * tapped result, flags in preferences that a liked city was chosen, and reopens the edit activity
 * with the label under "likeCityName".
 */
package com.beldatro.client.usercenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class LikeCityItemClickListener implements AdapterView.OnItemClickListener {
	final UserHometownCityActivity activity;
	
    LikeCityItemClickListener(UserHometownCityActivity activity) {
    	this.activity = activity;
    }
    
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String provinceStr = activity.cityDataManager.findProvinceName(activity.position + 1);
		Bundle bundle = new Bundle();
		// The position indexes searchResults, so the tapped list must be in the same order as that
		// list.
		String likecityStr = activity.searchResults.get(position);
		
		// When the result is the province name itself, it is used alone rather than repeated.
		if (provinceStr.equals(likecityStr)) {
			bundle.putString("likeCityName", likecityStr);
		} else {
			bundle.putString("likeCityName", provinceStr + " " + likecityStr);
		}
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("likeCityName", true);
		// commit() writes synchronously, before the next activity starts.
		editor.commit();
		activity.startActivityNewStack(UserInfoEditActivity.class, bundle);
	}
}
