/*
 * Handles taps on province search results. A plain province sets the "likePromaryId" preference
 * flag and opens the city list preset to that province. An entry with either marker string is
 * taken as the location and opens the edit screen in a new stack.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.SessionState;

final class LocationProvinceClickListener implements AdapterView.OnItemClickListener {

    final UserLocationActivity activity;

    LocationProvinceClickListener(UserLocationActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle;
        if (!activity.searchResults.get(position).contains("市") && !activity.searchResults.get(position).contains(
                "特别")) {
            Intent intent = new Intent(activity, UserLocationCityActivity.class);
            // findProvinceId is one-based, so subtracting one gives the zero-based form that list
            // taps pass as "position".
            intent.putExtra("likePromaryId",
                    activity.cityDataManager.findProvinceId(activity.searchResults.get(position)) - 1);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("likePromaryId", true);
            // commit() writes synchronously, so the flag is saved before the city screen starts.
            editor.commit();

            activity.startActivity(intent);
            activity.finish();
        } else {
            bundle = new Bundle();
            SessionState.token = activity.searchResults.get(position);
            bundle.putString("name", activity.searchResults.get(position));
            activity.startActivityNewStack(com.beldatro.client.usercenter.UserInfoEditActivity.class, bundle);
        }
    }
}
