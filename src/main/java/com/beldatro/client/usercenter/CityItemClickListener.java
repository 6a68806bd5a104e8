/*
 * Turns a tap in the city list into a location string, stores it in SessionState.token, and passes
 * the same string under "name" to the edit screen, opened in a new stack.
 */
package com.beldatro.client.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.SessionState;

final class CityItemClickListener implements AdapterView.OnItemClickListener {

    final UserLocationCityActivity activity;

    CityItemClickListener(UserLocationCityActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Both lookups take one-based ids, so one is added to the zero-based province position and
        // to the list position.
        String pName = activity.cityDataManager.findProvinceName(activity.position + 1);
        String cName = activity.cityDataManager.findCityName(activity.position + 1, position + 1);
        Bundle bundle = new Bundle();
        // When the province and city names are equal, only one copy is used, so the name is never
        // doubled.
        if (!pName.equals(cName)) {
            SessionState.token = pName + " " + cName;
            bundle.putString("name", pName + " " + cName);
        } else {
            SessionState.token = pName;
            bundle.putString("name", pName);
        }
        activity.startActivityNewStack(com.beldatro.client.usercenter.UserInfoEditActivity.class, bundle);
    }
}
