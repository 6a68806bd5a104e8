/*
 * Handles taps on city search results: it builds the chosen place name, sets the "likeCityName"
 * preference flag, and opens the edit screen in a new stack with that name.
 */
package com.beldatro.client.usercenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class CityLikeClickListener implements AdapterView.OnItemClickListener {

    final UserLocationCityActivity activity;

    CityLikeClickListener(UserLocationCityActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String pName = activity.cityDataManager.findProvinceName(activity.position + 1);
        Bundle bundle = new Bundle();
        String cName = activity.searchResults.get(position);
        // A result equal to the province name is sent alone; any other result is prefixed with the
        // province name and a space.
        if (pName.equals(cName))
            bundle.putString("likeCityName", activity.searchResults.get(position));
        else
            bundle.putString("likeCityName", pName + " " + activity.searchResults.get(position));

        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("likeCityName", true);
        // commit() writes synchronously, so the flag is stored before the edit screen starts.
        editor.commit();

        activity.startActivityNewStack(com.beldatro.client.usercenter.UserInfoEditActivity.class, bundle);
    }
}
