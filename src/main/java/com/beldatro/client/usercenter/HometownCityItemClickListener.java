/*
 * Handles a tap on a city in the hometown list: it looks up the province and city names, stores
 * the combined label in SessionState.accountName, and reopens the edit activity with that label
 * under "name".
 */
package com.beldatro.client.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.SessionState;

final class HometownCityItemClickListener implements AdapterView.OnItemClickListener {
	final UserHometownCityActivity activity;
	
    HometownCityItemClickListener(UserHometownCityActivity activity) {
    	this.activity = activity;
    }
    
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
		// Lookups are one-based, so both the activity's province position and the tapped row are
		// shifted by one; row 0 of province 0 queries (1, 1).
		String provinceStr = activity.cityDataManager.findProvinceName(activity.position + 1);
		String cityStr = activity.cityDataManager.findCityName(activity.position + 1, position + 1);
		Bundle bundle = new Bundle();
		
		// When the city name equals the province name, the label is the province alone rather than
		// the same name twice.
		if (!provinceStr.equals(cityStr)) {
			SessionState.accountName = provinceStr + " " + cityStr;
			bundle.putString("name", provinceStr + " " + cityStr);
		} else {
			SessionState.accountName = provinceStr;
			bundle.putString("name", provinceStr);
		}
		activity.startActivityNewStack(UserInfoEditActivity.class, bundle);
	}
}
